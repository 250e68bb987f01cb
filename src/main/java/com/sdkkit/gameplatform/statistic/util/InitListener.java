package com.sdkkit.gameplatform.statistic.util;

/**
 * Told whether the statistics SDK's init reached the server.
 */
public interface InitListener {
	void onSuccess();

	void onFailed();
}
