// Stand-in for the UC pay SDK (not served by any registry; a billing service is not rebuilt
// here). Every payment answers unpaid: the listener gets an SDKError.
package cn.uc.paysdk;

import android.app.Activity;
import android.content.Intent;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	public static void pay(Activity activity, Intent payIntent, SDKCallbackListener listener) {
		listener.onErrorResponse(new SDKError("unpaid: " + payIntent.getStringExtra("attach_info")));
	}
}
