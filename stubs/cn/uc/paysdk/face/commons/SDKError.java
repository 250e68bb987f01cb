// Stand-in for the UC pay SDK (not served by any registry): a pay error.
package cn.uc.paysdk.face.commons;

public class SDKError extends Exception {
	public SDKError(String message) {
		super(message);
	}
}
