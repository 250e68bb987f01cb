/*
 * The channel core's contract for a game: init, account, pay and order calls, plus hooks for the
 * activity and application lifecycle. It extends IPlugin, so a core can be held wherever a plugin
 * is expected. Calls that take an ISDKKitCallBack answer through it, using the request codes
 * listed on that interface.
 */
package com.velvevo.sdk.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.channel.plugins.IPlugin;

/**
 * The channel core that a game drives: init, account, pay and the activity lifecycle.
 */
public interface ISDKKitCore extends IPlugin {
	void init(Activity activity, Bundle bundle, ISDKKitCallBack callBack);

	void login(Bundle bundle, ISDKKitCallBack callBack);

	void pay(Bundle bundle, ISDKKitCallBack callBack);

	void onNewIntent(Intent intent);

	/**
	 * Its reply arrives under request code 16.
	 */
	void getOrderInfo(Bundle bundle, ISDKKitCallBack callBack);

	void userCenter(Bundle bundle, ISDKKitCallBack callBack);

	void onPause();

	void onResume();

	void onStop();

	void onSaveInstanceState(Bundle outState, ISDKKitCallBack callBack);

	void onConfigurationChanged(Configuration configuration);

	void onDestroy();

	void appOnCreate(Context ctx, Bundle bundle);

	void appAttachBaseContext(Context ctx, Bundle bundle);

	void appOnTerminate(Context ctx, Bundle bundle);

	void switchAccount(Bundle bundle, ISDKKitCallBack callBack);

	/**
	 * Takes the activity itself instead of a Bundle; its reply arrives under request code 8.
	 */
	void exitGame(Activity activity, ISDKKitCallBack callBack);

	void setContext(Context context);

	void logout(Bundle bundle, ISDKKitCallBack callBack);
}
