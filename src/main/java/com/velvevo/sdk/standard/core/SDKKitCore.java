/*
 * Implements ISDKKitCore as a process-wide singleton that links the game to the UC SDKs and to the
 * SDKKit statistic SDK. Each request method resets the shared response, head and body, keeps its
 * caller's callback and sets resFlag to a request code (0 init, 1 login, 3 logout, 6 pay, 8 exit,
 * 16 order info). It then starts network work, passing callbacks bound to sHandler, whose messages
 * are sorted by what. The handler and the pay listeners write the shared code, errorMsg and status
 * fields and call onResponse, which copies them into the head and delivers on the UI thread. init
 * must come first, since it sets the activity that every UI-thread delivery and lifecycle forward
 * uses.
 */
package com.velvevo.sdk.standard.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.ISDKKitCore;
import com.velvevo.sdk.standard.beans.ResponseBody;
import com.velvevo.sdk.standard.beans.ResponseHead;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;
import com.sdkkit.gameplatform.statistic.engine.Task;
import com.sdkkit.gameplatform.statistic.io.IOManager;
import com.sdkkit.gameplatform.statistic.util.AppState;
import com.sdkkit.gameplatform.statistic.util.InitListener;
import com.sdkkit.gameplatform.statistic.util.RequestParamUtil;
import com.solvimex.sdkkit.framework.mw.session.UserSession;
import com.solvimex.sdkkit.framework.util.HLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKKitCore implements ISDKKitCore {
	/**
	 * Set from the pay bundle's amount. doRequest3PartPay rejects values of 0 or less and
	 * otherwise sends the amount as the order amount text.
	 */
	public int amount;
	public String productName;
	/**
	 * response, head and body are replaced by onInitResponse at the start of each request and are
	 * filled in by onResponse and the handler.
	 */
	public SDKKitResponse response;
	public ResponseHead head;
	public Bundle payBundle;
	public String payName;

	private String serverId;
	private String roleID;
	private String userid;
	private String extinfo;
	private String description;
	Activity activity;
	Bundle loginBundle;

	ISDKKitCallBack loginCallBack;
	ISDKKitCallBack payCallBack;
	private ISDKKitCallBack logoutCallBack;
	private ISDKKitCallBack orderInfoCallBack;
	private ISDKKitCallBack switchCallBack;
	private ISDKKitCallBack exitCallBack;
	/**
	 * Request code of the request in progress. onResponse and onError stamp it into the head and
	 * pass it to the callback.
	 */
	private int resFlag;
	private String appID;
	private String merchantID;
	/**
	 * 1 for success, -1 for failure.
	 */
	int status;
	ResponseBody body;
	/**
	 * code and errorMsg, like status, are not reset by onInitResponse. A value left by one request
	 * therefore reaches a later response that does not set it; for example, code from an
	 * order-info reply still appears in a following logout response.
	 */
	String code = "";
	String errorMsg = "";
	/**
	 * Set to true by LoginVerifyCallback after a verified login.
	 */
	public Boolean isOrFinish = false;
	private static SDKKitCore sdkinstance;
	private  SDKKitStatisticSDK SDKKitStatisticSDKInstance;
	private boolean bPayCancelCallback = false;

	/**
	 * Creates the instance lazily under the class lock, so concurrent first calls share one
	 * object.
	 */
	public static SDKKitCore getInstance() {
		synchronized (SDKKitCore.class) {
			if (sdkinstance == null)
				sdkinstance = new SDKKitCore();
		}
		return sdkinstance;
	}

	/**
	 * Fresh objects for each request. A callback still holding the previous response keeps the old
	 * objects, which later requests no longer write to.
	 */
	private void onInitResponse() {
		response = new SDKKitResponse();
		head = new ResponseHead();
		body = new ResponseBody();
		body.setExtInfo(null);
	}

	/**
	 * Copies the shared fields into head and posts delivery to the UI thread. callBack may be
	 * null. The response and resFlag are those of this call, even if another request starts first.
	 */
	public void onResponse(final ISDKKitCallBack callBack) {
		
		head.setCode(code);
		head.setErrorMsg(errorMsg);
		head.setStatus(status);
		head.setRequestCode(resFlag);
		// extInfo survives only on success. An order-info reply with data status "0" keeps the
		// data JSON, and any other status clears it.
		if (status != 1) {
			body.setExtInfo(null);
		}
		response.setHead(head);
		response.setBody(body);
		final SDKKitResponse response = this.response;
		final int resFlag = this.resFlag;
		// Needs activity, which init, exitGame or setContext sets; with none set this throws
		// NullPointerException.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onResponse(response, resFlag);
				}
			}
		});

	}

	/**
	 * Marks the shared status -1 and reports on the calling thread through callBack.onError, not
	 * via the UI thread. The errorMsg field is left unchanged; the exception message goes only
	 * into the head. Unlike onResponse, this requires a non-null callBack.
	 */
	private void onError(Exception e, ISDKKitCallBack callBack) {
		head.setErrorMsg(e.getMessage());
		head.setRequestCode(resFlag);
		head.setCode(code);
		status = -1;
		head.setStatus(status);
		body.setExtInfo(null);
		response.setHead(head);
		response.setBody(body);
		callBack.onError(response, resFlag);
	}

	/**
	 * Created with the no-argument Handler constructor, so it runs on the looper of the thread
	 * that first builds the singleton. what 1 carries the order-creation reply for pay, 2 the
	 * order status, and 4 and 6 the login steps; 3 does nothing.
	 */
	Handler sHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				resFlag = 6;

				// arg1 carries the request's state, 0 for success, and obj carries the reply text.
				doRequest3PartPay(msg.arg1, msg.obj.toString());
			} else if (msg.what == 2) {
				// resFlag is set again here so the response carries 16 even if another request
				// changed it after getOrderInfo.
				resFlag = 16;

				try {
					JSONObject sJson = new JSONObject(msg.obj.toString());
					Log.d("TAGkkk",msg.obj.toString());
					// A nonzero arg1 means the request failed. Only info.errorinfo is read, and
					// code keeps its previous value.
					if (msg.arg1 != 0) {
						errorMsg = sJson.getJSONObject("info").getString(
								"errorinfo");
						status = -1;
						onResponse(orderInfoCallBack);
					} else {
						String mStatus = sJson.getJSONObject("data").getString(
								"status");
						String desc = sJson.getJSONObject("data").getString(
								"desc");
						// Example: data status "2" with desc d gives code "2", errorMsg d and
						// status -1, and onResponse then drops the extInfo set below. Status "0"
						// gives status 1 and keeps the extInfo.
						if (mStatus.equals("0")) {
							errorMsg = desc;
							code = mStatus;
							status = 1;
						} else {
							errorMsg = desc;
							code = mStatus;
							status = -1;
						}
						body.setExtInfo(sJson.getJSONObject("data").toString());
						onResponse(orderInfoCallBack);
					}

				} catch (JSONException e) {
					// Malformed JSON, including a missing info or data key, goes to onError.
					onError(e, orderInfoCallBack);

				}

			} else if (msg.what == 3) {

				
			} else if (msg.what == 4) {
				JSONObject sJson;
				try {
					sJson = new JSONObject(msg.obj.toString());
					Log.e("goto", msg.obj.toString() + "bb");
					// A login failure is reported with resFlag 1 as the request code.
					if (msg.arg1 != 0) {
						resFlag = 1;
						errorMsg = sJson.getJSONObject("info").getString("errorinfo");
						status = -1;
						onResponse(loginCallBack);
					} else {
						// original is read only for logging, but a missing key still throws and
						// ends in onError.
						String jsonOb = sJson.getJSONObject("data").getString(
								"original");
						Log.e("goto", jsonOb + "pp");
						System.out.println(jsonOb);
						// Server id and ext info are cleared before the token request, so
						// doOAuthToken receives an empty ext info along with the user id currently
						// in body.
						body.setLoginServerId("");
						body.setExtInfo("");
						Log.e("goto", "msg.what == 4");
						SDKKitStatisticSDK.getInstance().doOAuthToken(
								body.getLoginUserId(), body.getExtInfo(),
								new EventHandlerCallBack(sHandler));
					}

				} catch (Exception e) {
					onError(e, loginCallBack);
				}
			}

			if (msg.what == 6) {
				JSONObject json;
				try {
					json = new JSONObject(msg.obj.toString());

					// guid serves as both user id and user name, in body and in UserSession. A
					// missing guid, token or openid throws JSONException.
					String uid = json.getJSONObject("data").getString("guid");
					String token = json.getJSONObject("data").getString("token");
					String openid = json.getJSONObject("data").getString("openid");
					body.setLoginAuthToken(token);
					body.setLoginUserId(uid);
					body.setLoginUserName(uid);
					body.setOpenId(openid);
					UserSession.getInstance().setUserId(uid);
					UserSession.getInstance().setUserName(uid);
					UserSession.getInstance().setAuthToken(token);
					UserSession.getInstance().setOpenId(openid);
					// head is written directly, so the shared status and errorMsg fields keep
					// their older values.
					head.setErrorMsg("登陆成功");
					head.setStatus(1);
					response.setBody(body);
					response.setHead(head);
					// Sent directly on the handler thread with code 1. A JSON error below, a refused
					// token included, goes to the login caller's onError.
					loginCallBack.onResponse(response, 1);
				} catch (JSONException e) {
					e.printStackTrace();
                    Log.e("TGA", "获取信息异常");
					onError(e, loginCallBack);
				}

			}
			
		}
	};
	/**
	 * Registered as UC callback slot 1 in init. It reports pay results through onResponse with the
	 * current resFlag.
	 */
	public class JYPaySDKListener implements SDKCallbackListener {

		private static final String TAG = "JYPaySDKListener";

		@Override
		public void onErrorResponse(SDKError arg0) {
		 		// Any pay SDK error becomes status -1 for the pay callback; the SDKError details
		 		// are not passed on.
		 		errorMsg = "支付失败#";
				status = -1;
				onResponse(payCallBack);
		}

		@Override
		public void onSuccessful(int status, Response response) {
			if (response.getType() == 100) {
				Log.d(TAG, "支付初始化成功，可以调用支付接口了");
			} else if (response.getType() == 101) {
				errorMsg = "支付成功";
				SDKKitCore.this.status = 1;
				onResponse(payCallBack);
			}
		}

	}

	/**
	 * Response objects and activity are set first, then both listeners are registered, and
	 * UCGameSdk.init runs last with an empty Bundle.
	 */
	@Override
	public void init(Activity mContext, Bundle bundle,
                     final ISDKKitCallBack callBack)  {
		onInitResponse();
		activity = mContext;
		UCGameSdk.defaultSdk().lifeCycle(activity,
				ActivityLifeCycle.LIFE_ON_CREATE);


		resFlag = 0;
			UCGameSdk.defaultSdk().setCallback(0,
					new UCCallbackListener<String>() {
						@Override
						public void callback(int statuscode, String msg) {
							// UC status 0 starts the statistic SDK init; any other status reports
							// failure at once.
							switch (statuscode) {
							case 0:
								 	Map<String, Object> params = new HashMap<String, Object>();
									 // bundle is read when the UC callback fires, so it must still
									 // be non-null then. A missing gameType key is stored as null.
									 params.put("gameType", bundle.getString("gameType"));
									 params.put("cp", "offlineuc");
									SDKKitStatisticSDKInstance = SDKKitStatisticSDK
										.getInstance();

									params.put("sdk_version", " 1.0");

									// resFlag is read when this listener fires, so the response
									// carries 0 only if no other request has set resFlag since
									// init.
									SDKKitStatisticSDKInstance.init(activity, params, new InitListener() {

										@Override
										public void onSuccess() {

											Log.i("BO","我方sdk初始化成功");
											SDKKitStatisticSDKInstance.doTmpUserSession();

											
											errorMsg="初始化成功啦";
											status = 1;			
											Log.e("test","初始化成功");
											onResponse(callBack);
										}

										@Override
										public void onFailed() {
											Log.i("BO","我方sdk初始化失败");
											
											errorMsg="初始化失败啦";
											status = -1;			
											Log.e("test","初始化失败");
											onResponse(callBack);
										}
									});
								break;
							default:
								errorMsg="初始化失败啦";
								status = -1;			
								Log.e("test","初始化失败");
								onResponse(callBack);
							
								break;
							}

						}
					});
		UCGameSdk.defaultSdk().setCallback(1,
				new JYPaySDKListener());

		Bundle payInitData = new Bundle();
		UCGameSdk.defaultSdk().init(mContext, payInitData);
	}

	/**
	 * bundle is not read. The head status is preset to 1, and resFlag 1 marks the reply as a
	 * login.
	 */
	@Override
	public void login(Bundle bundle, final ISDKKitCallBack callBack){
	
		onInitResponse();

		loginCallBack = callBack;
		head.setStatus(1);
		resFlag = 1;
		doVerifylogin(new EventHandlerCallBack(sHandler));
	}

	/**
	 * obj is handed to the Task as its reply listener. The params map is empty, so the request
	 * body carries only what getSDKKitRequestParams builds.
	 */
	public void doVerifylogin(Object obj) {
		HashMap<String, Object> params = new HashMap<String, Object>();

		String data = RequestParamUtil.getInstance(activity)
				.getSDKKitRequestParams(params);
		Task verifyTask = new Task(null,
				"https://z.gamehost.example/user/simulate", null,
				Task.TYPE_VERIFY_LOGIN, obj);

		// Encoded with the platform default charset.
		verifyTask.setPostData(data.getBytes());

		IOManager.getInstance().addTask(verifyTask);

	}

	/**
	 * Bundle.getInt returns 0 for a missing amount. doRequest3PartPay rejects that value as not
	 * above 0, but only after the order has been created.
	 */
	@Override
	public void pay(Bundle bundle, final ISDKKitCallBack callBack) {
		onInitResponse();
		resFlag = 6;
		this.payCallBack = callBack;
		this.payBundle = bundle;

		String productId = bundle.getString("productid");
		String productNum = bundle.getString("product_num");
		String notifyurl = bundle.getString("notifyUri");
		String orderid = bundle.getString("appOrderId");

		this.extinfo = bundle.getString("extInfo");
		this.serverId = bundle.getString("serviceid");
		this.amount = bundle.getInt("amount");
		this.productName = bundle.getString("productName");
		this.description = bundle.getString("extInfo2");
		this.roleID = bundle.getString("roleId");

		// The fields saved above stay on the singleton for doRequest3PartPay.
		SDKKitStatisticSDK.getInstance().doPostRechargeOrder(orderid,
				bundle.getInt("amount"), serverId, productId, productNum,
				extinfo, notifyurl, new EventHandlerCallBack(sHandler));
	}


	

	@Override
	public void onNewIntent(Intent intent) {
		
        // Forwards to UCGameSdk using the activity stored by init.
        UCGameSdk.defaultSdk().lifeCycle(activity,
                ActivityLifeCycle.LIFE_ON_NEW_INTENT);
	}

	/**
	 * Queries the order number stored by the last pay flow. newOrderId starts as "", so before any
	 * order exists this fails at once with status -1.
	 */
	@Override
	public void getOrderInfo(Bundle bundle, final ISDKKitCallBack callBack) {
		onInitResponse();
		resFlag = 16;
		this.orderInfoCallBack = callBack;
		try {
			if (newOrderId != null && !newOrderId.equals("")) {
				SDKKitStatisticSDK.getInstance().doRechargeOrderStatus(
						newOrderId, new EventHandlerCallBack(sHandler));
			} else {

				errorMsg = "订单号不能为空";
				status = -1;
				onResponse(callBack);
			}
		} catch (Exception e) {
			onError(e, callBack);
		}

	}

	@Override
	public void userCenter(Bundle bundle, final ISDKKitCallBack callBack) {

	}


	/**
	 * Written from data.order_number by doRequest3PartPay and by PayOrderCallback, and read by
	 * getOrderInfo.
	 */
	public String newOrderId = "";

	/**
	 * State 0 means the order was created. The order number is then stored and copied into body
	 * along with the amount, and the UC pay screen is launched with newOrderId as attach_info. For
	 * example, amount 600 gives order_amount "600".
	 */
	protected void doRequest3PartPay(int state  , String retJson) {
		try {
			bPayCancelCallback = false;
			JSONObject sJson = new JSONObject(retJson);
			if(state!=0)
			{
				errorMsg = sJson.getJSONObject("info").getString(
						"errorinfo");
				status = -1;
				onResponse(payCallBack);
			}
			else
			{
				newOrderId = sJson.getJSONObject("data").getString("order_number");
				body.setPayKitOrderId(newOrderId);
				body.setPayOrderAmount(amount + "");
				String notifyUrl = SDKKitStatisticSDK.getInstance().sGenNotifyUrl();
				System.out.println(notifyUrl);
				// Checked after the order number is stored, so a zero or negative amount still
				// leaves newOrderId set.
				if (amount <= 0) {
					errorMsg="支付金额不能小于0";
					status = -1;
					onResponse(payCallBack);
				} else {
					Intent payIntent = new Intent();
					payIntent.putExtra("app_name", getAppName(activity));
					payIntent.putExtra("product_name", productName);
					payIntent.putExtra("order_amount", amount + "");
					payIntent.putExtra("notify_url",SDKKitStatisticSDK.getInstance().sGenNotifyUrl());
					// 商户订单
					payIntent.putExtra("attach_info", newOrderId);
					// 支付接口调用
					try {
						SDKCore.pay(activity, payIntent,
								new SDKCallbackListener() {
                                                            /**
                                                             * 支付结果回调。
                                                             */
                                                            @Override
                                                            public void onSuccessful(int arg0, Response arg1) {

                                                                // Results are first posted to the UI thread, and
                                                                // onResponse then posts the delivery again. Type 101
                                                                // is success, 100 sends nothing, and any other type
                                                                // is a failure.
                                                                if (arg1.getType() == 101) {

                                                                    //支付成功
                                                                    activity.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            errorMsg = "支付成功";
                                                                            status = 1;
                                                                            onResponse(payCallBack);
                                                                        }
                                                                    });
                                                                } else if (arg1.getType() == 100) {

                                                                } else {
                                                                    activity.runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            errorMsg = "支付失败#";
                                                                            status = -1;
                                                                            onResponse(payCallBack);
                                                                        }
                                                                    });
                                                                    //其他情况包括错误，都表示支付失败。
                                                                }
                                                            }

                                                            /**
                                                             * 错误回调
                                                             */
                                                            @Override
                                                            public void onErrorResponse(
                                                                    SDKError arg0) {
                                                                activity.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        errorMsg = "支付失败#";
                                                                        status = -1;
                                                                        onResponse(payCallBack);
                                                                    }
                                                                });
                                                            }
                                                        });
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// A JSON error in the reply goes to onError on the current thread.
			onError(e, payCallBack);
		}
	}
	

	

	

	/**
	 * Returns the app label from its string resource, or null when the package lookup fails.
	 */
	public String getAppName(Context context) {
		String appName = null;
		PackageManager manager = null;
		PackageInfo info = null;
		try {
			manager = context.getPackageManager();
			info = manager.getPackageInfo(context.getPackageName(), 0);
			int labelRes = info.applicationInfo.labelRes;
			appName = context.getResources().getString(labelRes);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appName;
	}

	/*
	 * Activity生命周期的处理
	 */

	public void onStart() {
        UCGameSdk.defaultSdk().lifeCycle(activity,
                ActivityLifeCycle.LIFE_ON_START);

	}

	@Override
	public void onPause() {
        UCGameSdk.defaultSdk().lifeCycle(activity,
                ActivityLifeCycle.LIFE_ON_PAUSE);
	}

	@Override
	public void onResume() {
        // saveFrontTime runs only while AppState.isActive is false. Repeated resumes record it once
        // until onStop clears the flag.
        if(!AppState.isActive) {
            SDKKitStatisticSDK.getInstance().saveFrontTime();
            AppState.isActive = true;
        }

        UCGameSdk.defaultSdk().lifeCycle(activity,
                ActivityLifeCycle.LIFE_ON_RESUME);
	}

	@Override
	public void onStop() {
		// Back time is saved only when the statistic SDK reports that the app has left the
		// foreground. Clearing AppState.isActive lets the next onResume record a front time.
		if (!SDKKitStatisticSDK.getInstance().isAppOnForeground()) {
			SDKKitStatisticSDK.getInstance().saveBackTime();
			AppState.isActive =false;
		}
        UCGameSdk.defaultSdk().lifeCycle(activity,
                ActivityLifeCycle.LIFE_ON_STOP);
	}

	@Override
	public void onSaveInstanceState(Bundle outState,
                                    final ISDKKitCallBack callBack) {

	}

	@Override
	public void onConfigurationChanged(Configuration arg0) {

	}

	@Override
	public void onDestroy() {
		// Guarded against a null activity, so calling onDestroy before init does nothing.
		if (activity != null) {
	        UCGameSdk.defaultSdk().lifeCycle(activity,
	                ActivityLifeCycle.LIFE_ON_DESTROY);
		}
	}

	@Override
	public void appOnCreate(Context ctx, Bundle bundle) {

	}

	@Override
	public void appAttachBaseContext(Context ctx, Bundle bundle) {

	}

	@Override
	public void appOnTerminate(Context ctx, Bundle bundle) {

	}

	/**
	 * login calls onInitResponse again and sets resFlag to 1. The 5 set here is therefore
	 * overwritten, and the reply reaches callBack as a login with code 1.
	 */
	@Override
	@Deprecated
	public void switchAccount(Bundle bundle, final ISDKKitCallBack callBack) {
		onInitResponse();
		resFlag = 5;
		this.switchCallBack = callBack;
		login(loginBundle, callBack);
	}

	@Override
	public void exitGame(Activity coActivity, final ISDKKitCallBack callBack) {
		this.resFlag = 8;
		this.exitCallBack = callBack;
		onInitResponse();
		activity=coActivity;
		// The UC exit callback writes the head directly and calls callBack itself with code 8, on
		// whatever thread the UC SDK uses. Status 10 is success; anything else is a failure.
		UCGameSdk.defaultSdk().exit(coActivity,
				new UCCallbackListener<String>() {
					@Override
					public void callback(int statuscode, String data) {

						if (10 == statuscode) {
                            HLog.i("退出游戏成功了");
                            head.setErrorMsg("退出成功");
                            head.setStatus(1);
                            response.setHead(head);
                            callBack.onResponse(response, 8);
                        } else
                        {
                            HLog.i("退出游洗失败了。。。。。。。。");
                            head.setErrorMsg("退出失败");
                            head.setStatus(-1);
                            response.setHead(head);
                            callBack.onResponse(response, 8);
                        }
					}
				});
	}

	@Override
	@Deprecated
	public void setContext(Context mContext) {
		// Throws ClassCastException unless mContext is an Activity.
		this.activity = (Activity) mContext;
	}

	@Override
	public void logout(Bundle bundle, final ISDKKitCallBack callBack) {
		// No SDK call is made: the logout is reported as successful at once, with request code 3.
		onInitResponse();
		resFlag = 3;
		this.logoutCallBack = callBack;
		errorMsg = "注销成功";
		status = 1;
		onResponse(callBack);
	}
	
}
