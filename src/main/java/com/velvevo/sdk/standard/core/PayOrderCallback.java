/*
 * Handles the reply to an order-creation request for a payment. A failure, meaning either no reply
 * or a nonzero info.result, goes at once to the core's pay callback as a fresh response with
 * status -1 and request code 6. Success sends nothing to that callback. Instead it stores the
 * server's order number in the core's newOrderId, raises the order-created channel event and
 * reports event 6 with the pay bundle to the statistic SDK.
 */
package com.velvevo.sdk.standard.core;

import android.os.Bundle;

import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.solvimex.sdkkit.framework.channel.plugins.ChannelEvents;
import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;

import org.json.JSONException;
import org.json.JSONObject;

final class PayOrderCallback implements com.solvimex.sdkkit.framework.channel.a.IReplyListener
{
	
	final SDKKitCore core;
	private final Bundle bundle;

	PayOrderCallback(SDKKitCore core,Bundle bundle) {
		this.core = core;
		this.bundle = bundle;
 		}

		@Override
		public final void onReply(JSONObject sResJson) {
			try {
				if (sResJson == null)
				{
					ResponseHead head = new ResponseHead();
					head.setStatus(-1);
					head.setErrorMsg("生成订单失败");
					SDKKitResponse response = new SDKKitResponse();
					response.setHead(head);
                    core.payCallBack.onResponse(response, 6);
                }
				else {
					if (sResJson.getJSONObject("info").getInt("result") != 0) {
						ResponseHead head = new ResponseHead();
						// Unlike the login reply, the server's nonzero result is not kept: the
						// status here is always -1 and only errorinfo is passed on.
						head.setStatus(-1);
						head.setErrorMsg(sResJson.getJSONObject("info").getString("errorinfo"));
						SDKKitResponse response = new SDKKitResponse();
						response.setHead(head);
                        core.payCallBack.onResponse(response, 6);
                    } else {
                        ChannelEvents.onOrderCreated(core.activity.getApplicationContext());
                        // newOrderId is the value the core's getOrderInfo later queries.
                        core.newOrderId = sResJson.getJSONObject("data").getString("order_number");//获取第三方的订单号
                        SDKKitStatisticSDK.getInstance().report(6, bundle, core);

                    }
				}
			} catch (JSONException e) {
				// A malformed reply is reported to the pay caller as a failure.
				e.printStackTrace();
				ResponseHead head = new ResponseHead();
				head.setStatus(-1);
				head.setErrorMsg(e.getMessage());
				SDKKitResponse response = new SDKKitResponse();
				response.setHead(head);
				core.payCallBack.onResponse(response, 6);
			}
		}
}
