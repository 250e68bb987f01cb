// Stand-in for the UC game SDK (not served by any registry; a sign-in and channel service is not
// rebuilt here). init reports 0 to callback 0 and payment-ready (Response type 100) to callback 1,
// exit reports 10, and each lifecycle step is accepted and logged under the tag "UCGameSdk".
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import java.util.HashMap;
import java.util.Map;

public class UCGameSdk {
	private static final UCGameSdk sdk = new UCGameSdk();
	private final Map<Integer, Object> callbacks = new HashMap<Integer, Object>();

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void setCallback(int type, Object listener) {
		callbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle data) {
		((UCCallbackListener<String>) callbacks.get(0)).callback(0, "init ok");
		((SDKCallbackListener) callbacks.get(1)).onSuccessful(0, new Response(100));
	}

	public void exit(Activity activity, UCCallbackListener<String> listener) {
		listener.callback(10, "exit");
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle step) {
		Log.i("UCGameSdk", step.name());
	}
}
