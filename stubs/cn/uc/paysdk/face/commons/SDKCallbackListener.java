// Stand-in for the UC pay SDK (not served by any registry): the pay listener.
package cn.uc.paysdk.face.commons;

public interface SDKCallbackListener {
	void onSuccessful(int status, Response response);

	void onErrorResponse(SDKError error);
}
