package com.velvevo.sdk.standard.core;

import android.os.Handler;

import com.sdkkit.gameplatform.statistic.engine.Task;

/**
 * Hands a statistics SDK reply to the handler as a Message: what 1 order creation, 2 order
 * status, 4 login verify, 6 token, 3 anything else; arg1 is the state, obj the reply's JSON text.
 */
public class EventHandlerCallBack implements Task.Callback {
	private final Handler handler;

	public EventHandlerCallBack(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(String type, int state, String reply) {
		int what = 3;
		if (Task.TYPE_ORDER.equals(type)) {
			what = 1;
		} else if (Task.TYPE_ORDER_STATUS.equals(type)) {
			what = 2;
		} else if (Task.TYPE_VERIFY_LOGIN.equals(type)) {
			what = 4;
		} else if (Task.TYPE_TOKEN.equals(type)) {
			what = 6;
		}
		handler.sendMessage(handler.obtainMessage(what, state, 0, reply));
	}
}
