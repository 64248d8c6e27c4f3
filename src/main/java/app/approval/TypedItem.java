/*
 * Lets items report a Crypto type; ApprovalEntry returns Crypto.APPROVAL.
 */
package app.approval;

public interface TypedItem {
	Crypto getType();
}
