package com.velvevo.sdk.standard;

import com.velvevo.sdk.standard.beans.SDKKitResponse;

/**
 * Receives the SDK's replies; the int is the request code (0 init, 1 login, 3 logout, 6 pay, 8
 * exit, 16 order info).
 */
public interface ISDKKitCallBack {
	void onResponse(SDKKitResponse response, int requestCode);

	void onError(SDKKitResponse response, int requestCode);
}
