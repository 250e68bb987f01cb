/*
 * Turns the reply to a login-verify request into the caller's SDKKitResponse and hands it to the
 * core's login callback. A missing reply or a nonzero info.result fills the head with a failure. A
 * zero result fills the body from the data object and marks the core's login as finished. The
 * statistic SDK's loginVerifyDone runs in the finally block, whatever the outcome.
 */
package com.velvevo.sdk.standard.core;

import android.util.Base64;

import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.solvimex.sdkkit.framework.channel.plugins.ChannelEvents;
import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;

import org.json.JSONObject;

final class LoginVerifyCallback implements com.solvimex.sdkkit.framework.channel.a.IReplyListener
{

    /**
     * Shared with the core singleton: it supplies the login callback and activity, and receives
     * the isOrFinish flag.
     */
    final SDKKitCore core;
    private final SDKKitResponse response;

    LoginVerifyCallback(SDKKitCore core,SDKKitResponse response) {
        this.core = core;
        this.response = response;
    }

    @Override
    public final void onReply(JSONObject sResJson) {
        try {
            if (sResJson == null)
            {
                response .getHead().setStatus(-1);
                response .getHead().setErrorMsg("登录失败，网络请求错误");

            }
            else {
                // The server's result code passes through unchanged as the head status; for
                // example, result 3 gives status 3. Only result 0 counts as success.
                if (sResJson.getJSONObject("info").getInt("result") != 0)
                {
                    response .getHead().setStatus(sResJson.getJSONObject("info").getInt("result"));
                    response .getHead().setErrorMsg(sResJson.getJSONObject("info").getString("errorinfo"));
                }else {
                    response.getBody().setLoginUserId(sResJson.getJSONObject("data").getString("uid"));
                    response.getBody().setLoginAuthToken(sResJson.getJSONObject("data").getString("token"));
                    response.getBody().setOpenId(sResJson.getJSONObject("data").getString("openid"));
                    String mUserName = sResJson.getJSONObject("data").getString("nickname");
                    // The nickname arrives Base64-encoded and is turned into text with the
                    // platform default charset. Input that is not valid Base64 throws
                    // IllegalArgumentException, which the catch below reports as status -1.
                    String finUserName = new String(Base64.decode(mUserName.getBytes(), Base64.DEFAULT));
                    response.getBody().setLoginUserName(finUserName);
                    // Set only on a verified login.
                    core.isOrFinish = true;
                    ChannelEvents.onLoginVerified(core.activity.getApplicationContext());

                }
            }
            // Sent with code 1 in all three cases. A reply that fails to parse is sent from the
            // catch below as a failure.
            core.loginCallBack.onResponse(response, 1);
        } catch (Exception e) {
            e.printStackTrace();
            response .getHead().setStatus(-1);
            response .getHead().setErrorMsg(e.getMessage());
            core.loginCallBack.onResponse(response, 1);
        }
        finally {
            SDKKitStatisticSDK.getInstance().loginVerifyDone();
        }
    }

}
