/*
 * Callback that receives one string result from an operation.
 */
package app.banking2;

public interface StringCallback {

	public void onResult(String result);
	
}
