/*
 * Empty interface with no members; SdkCore.getOptionalInfo always returns null for it.
 */
package app.core;

public interface OptionalInfo {

}
