/*
 * Runs a demo of an SDK's single-player flow. onCreate builds an init Bundle and calls init, and
 * each button handler, such as doLogin, doPay, doGetOrderInfo, doSwitch and doLogOut, passes a
 * Bundle plus this activity as the callback. Results return through onResponse or onError, which
 * show the response as JSON in the message view on the UI thread. onResponse also stores the
 * logged-in user id and the SDK's order id in fields that later calls read. The doTj methods send
 * statistics Bundles whose usermark joins that user id with getCurrentCP(), and lifecycle
 * callbacks are forwarded to the SDK core.
 */
package com.example.hjr_uc_single;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvevo.sdk.standard.ISDKKitCallBack;
import com.velvevo.sdk.standard.beans.SDKKitResponse;
import com.velvevo.sdk.standard.core.SDKKitCore;
import com.velvevo.sdk.standard.core.SDKKitStatistic;
import com.google.gson.Gson;
import com.sdkkit.gameplatform.statistic.SDKKitStatisticSDK;

import java.util.Random;

public class MainActivity extends Activity implements ISDKKitCallBack{

    /**
     * Singleton SDK core fetched in onCreate and null until then, which is why the lifecycle
     * forwarders check it before each call.
     */
    SDKKitCore SDKCore;

    /**
     * Order id shared between calls: doPay sets it to a locally made test id, the pay branch of
     * onResponse replaces it with the SDK's order id, and doGetOrderInfo and doTjPay read whatever
     * value is current.
     */
    String orderId = "";

    /**
     * Pay amount, set to 1 by doPay and reused by doTjPay; it stays 0 until doPay runs.
     */
    int amount;
    /**
     * Message view that shows each callback's response as JSON; it is only written from runnables
     * posted to the UI thread.
     */
    TextView sTextView_Mesage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before findViewById, otherwise the lookup of response_message
        // returns null and the callbacks' setText calls would throw.
        setContentView(R.layout.main);

        //获取单例
        SDKCore = SDKKitCore.getInstance();
        
        //获取文本
        sTextView_Mesage = findViewById(R.id.response_message);

        //调用初始化
        String appId = "";
        String appSecret = "";
        String packageId = "";
        String appKey = "";
        String merchantID = "";
        String gameType = "1";//单机
        String channelId = "";
        String gameId = "";
        String gameName = "";
        String screen_oriention = "";
        // A null array is stored as-is under initAmount, since Bundle accepts null values.
        String[] initAmount = null;
        String toolbar = "";
        String debugMode = "";
        String publicKeyChannel = "";
        String privateKeyTool = "";
        String serverId = ""; // sever ID
        String extInfo = "";
        String extInfo2 = "";
        String extInfo3 = "";
        String initWay = "";

        // Keys below are the names the SDK's init receives; only gameType has a value, "1", which
        // its comment marks as single-player, and the rest are empty.
        Bundle Params = new Bundle();
        Params.putStringArray("initAmount", initAmount);
        Params.putString("appId", appId);
        Params.putString("appKey", appKey);
        Params.putString("appSecret", appSecret);
        Params.putString("channelId", channelId);
        Params.putString("debugMode", debugMode);
        Params.putString("gameId", gameId);
        Params.putString("gameName", gameName);
        Params.putString("gameType", gameType);
        Params.putString("packageId", packageId);
        Params.putString("privateKeyTool", privateKeyTool);
        Params.putString("publicKeyChannel", publicKeyChannel);
        Params.putString("screen_oriention", screen_oriention);
        Params.putString("serverId", serverId);
        Params.putString("toolbar", toolbar);
        Params.putString("initWay", initWay);
        Params.putString("merchantId", merchantID);
        Params.putString("extInfo", extInfo);
        Params.putString("extInfo2", extInfo2);
        Params.putString("extInfo3", extInfo3);

        // Passing this activity both as context and as callback routes the init result to
        // onResponse, handled there under flag 0, or to onError.
        SDKCore.init(MainActivity.this, Params, MainActivity.this);
        
    }
    
    /**
     * 登录渠道
     * 
     * @param view
     */
    public void doLogin(View view) {
        // 调用登录
        String login_serverId = "";
        String login_server_url = "";
        String login_server_port = "";
        String login_type = "";
        String extinfo = "";
        String extInfo2 = "";
        String extInfo3 = "";
        boolean bShowNaviBtn = false;

        Bundle Params = new Bundle();    
        Params.putString("login_type", login_type);
        Params.putString("login_server_url", login_server_url);
        Params.putString("login_server_port", login_server_port);
        Params.putString("login_server_id", login_serverId);
        Params.putBoolean("login_show_server", bShowNaviBtn);
        Params.putString("extInfo", extinfo);
        Params.putString("extInfo2", extInfo2);
        Params.putString("extInfo3", extInfo3);


        // The login result arrives in onResponse under flag 1, where a successful status stores
        // loginUserId and sends the login statistic.
        SDKCore.login(Params, MainActivity.this);
        
    }
    
    /**
     * pay
     * 
     * @param view
     */
    public void doPay(View view) {
        // 调用支付
        String pay_productid = "";
        String pay_productName = "12";
        String pay_productCount = "1";
        String pay_notifyUri = "";
        String pay_appName = "";
        String pay_isanonymous = "";
        String pay_productIntro = "desc";
        String pay_param1 = "";
        String pay_param2 = "";
        // Set on the field, not a local, so doTjPay can report the same amount once the pay
        // callback arrives.
        amount = 1;
        //单机用户测试传参
        orderId = createOrderID();
        
        Bundle Params = new Bundle();    
        Params.putString("payWay", pay_isanonymous);
        // amount is the only int among the pay values; the others are strings, including
        // numeric-looking ones such as product_num and serviceid.
        Params.putInt("amount", amount);
        Params.putString("rate", "");
        Params.putString("productid", pay_productid);
        Params.putString("productName", pay_productName);
        Params.putString("product_num", pay_productCount);
        Params.putString("notifyUri", pay_notifyUri);
        Params.putString("appName", pay_appName);
        Params.putString("appOrderId", orderId);
        Params.putString("serviceid", "1");
        Params.putString("servicename", "");
        Params.putString("coinname", "");
        Params.putString("publickey", "");
        Params.putString("privatekey", "");
        
        //单机用户测试传参
        Params.putString("grade", "");
        Params.putString("roleId", "1");//角色ID
        Params.putString("roleName", "");//角色名称
        Params.putString("roleLevel", "");//角色等级
        Params.putString("appUserId", "");//计费用户ID
        Params.putString("appUserName", "");//计费用户名
        Params.putString("balance", "");            //角色拥有金额

        Params.putString("extInfo", pay_param1);
        // extInfo2 carries the product description, while extInfo and extInfo3 carry the empty
        // param strings.
        Params.putString("extInfo2", pay_productIntro);
        Params.putString("extInfo3", pay_param2);


        // The result comes back to onResponse under flag 6.
        SDKCore.pay(Params, MainActivity.this);
        
    }
    
    /**
     * 本次支付中CP产生的订单号, <br>
     * 此处示例的订单号只为测试使用, 实际中应使用外部自己的订单系统生成订单号, <br>
     * 此处例子是用以当前时间为种子的随机数来作为订单号, 但不保证唯一性 <br>
     * 提供给 支付行为之后, 查询订单状态的接口{@link #doGetOrderInfo(View)} 调用时参数是有值的 <br>
     *
     * @return
     */
    private String createOrderID() {
        // Seeding with the current time means two calls in the same millisecond produce the same
        // first value and therefore the same id.
        Random rand = new Random(System.currentTimeMillis());
        int n = rand.nextInt();
        n = Math.abs(n);
        // Worked example: nextInt 123456789 stays 123456789 after abs, then becomes 6789 after %
        // 10000, giving "test6789"; the numeric part never has more than four digits.
        n = n % 10000;
        String id = "test" + n;
        return id;
    }
    /**
     * 查询订单状态 <br>
     * if返回成功, 检查订单金额是不是和应收金额一致 <br>
     * if一致, 发钱给用户
     *
     * @param view
     */
    public void doGetOrderInfo(View view) {
        Bundle params = new Bundle();
        // Sends whichever orderId is current: an empty string before any pay, the local test id
        // while a pay response is pending, or the SDK's order id after one has arrived.
        params.putString("appOrderId", orderId);
        SDKCore.getOrderInfo(params, this);
    }

    /**
     * 进入个人中心
     *
     * @param view
     */
    public void doEnterUserCenter(View view) {
        // An empty Bundle is passed; user center, account switch and logout take no parameters in
        // this demo.
        Bundle Params = new Bundle();
        SDKCore.userCenter(Params, this);
    }
    /**
     * 切换账号 <br>
     * 切换账号 不成功, 会有两个意思,1是没有切换账号, 还是停留在之前的 <br>
     * 帐号状态,2, 是本次登录的相关信息丢失, *IMPORTANT* <br>
     *
     * @param view
     */
    public void doSwitch(View view) {
        Bundle Params = new Bundle();
        SDKCore.switchAccount(Params, this);
    }
    /**
     * 登出账号 if登出失败, 提示失败, if成功, 账号变成未登录 <br>
     *
     * @param view
     */
    public void doLogOut(View view) {
        Bundle Params = new Bundle();
        SDKCore.logout(Params, this);
    }
    /**
     * 退出游戏
     *
     * @param view
     */
    public void doExitGame(View view) {
        // Unlike the other calls, exitGame takes the activity as both context and callback and no
        // Bundle.
        SDKCore.exitGame(this,this);
    }
    @Override
    public void onResponse(final SDKKitResponse response, final int resFlag) {
        // Flags handled here are 0 for init, 1 for login and 6 for pay, going by each branch's
        // comments; any other flag skips the switch and only updates the message view.
        switch (resFlag) {
            case 0:
                // A head status of 1 counts as success in every branch.
                if (response.getHead().getStatus() == 1) {
                    // 初始化成功
                    //支持退出接口
                } else {
                    // 初始化失败

                }
                break;
            case 1:
                if (response.getHead().getStatus() == 1) {
                    // 登录成功， 账号就会变成登录状态
                    response.getBody().getLoginUserInfo();
                    // Stored before doTjLogin runs, because that method and the other statistics
                    // builders read this field for usermark.
                    loginUserId = response.getBody().getLoginUserId();
                    //UC登录数据统计
                    doTjLogin(null);

                } else {
                    // 登录失败， 账号就会变成未登录状态

                }
                break;
            case 6:
                // Read before the status check, so the SDK's order id replaces the local one on
                // failure as well as on success.
                orderId = response.getBody().getPayKitOrderId();
                if (response.getHead().getStatus() == 1) {
                    // 支付提交成功，if需要校验订单支付状态，则需要请求一次获取是否成功
                    doTjPay();
                } else {
                    // 支付失败， 以下列出可能失败原因
                    // 用户未登录
                    // 支付功能有问题（没有被对应渠道认可)
                }
                break;
        }
        // The callback may come on another thread; runOnUiThread posts the update to the UI
        // thread, or runs it at once if already there. Gson serializes the whole response object,
        // so the view shows all of its fields.
        MainActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sTextView_Mesage.setText(new Gson().toJson(response));
            }
        });
    }
    @Override
    public void onError(final SDKKitResponse response, final int requestFlag) {
        // The switch has only a default case, so each failed request, whatever its flag, is shown
        // the same way as a response.
        switch (requestFlag) {

            default:
                {
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            sTextView_Mesage.setText(new Gson().toJson(response));
                        }
                    });
                    break;
                }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Guards against the core not yet being assigned; it is set in onCreate, and the other
        // lifecycle methods below use the same check.
        if(SDKCore != null) {
            SDKCore.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(SDKCore != null) {
            SDKCore.onStop();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(SDKCore != null) {
            SDKCore.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(SDKCore != null) {
            SDKCore.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(SDKCore != null) {
            SDKCore.onDestroy();
        }
    }
    /**
     * Null until a successful login callback; string concatenation then makes usermark start with
     * "null@" in any statistic sent before login.
     */
    private String loginUserId;
    
    //UC登录数据统计

    public void doTjLogin(View view) {
        Bundle params = new Bundle();
        // usermark: 渠道标识符@渠道号(必选) 例如：接入新浪微博时：12345678@sina， 接入UC时：12345678@uc

        String USER_MARK = loginUserId + "@" + SDKKitStatisticSDK.getInstance().getCurrentCP();
        params.putString("usermark", USER_MARK);
        // 主要是支持其它平台,例如玩家平台
        String USERTYPE = "1";
        params.putString("usertype", USERTYPE);
        // 玩家账号ID
        String USERNAME = "879876546";
        params.putString("username", USERNAME);
        // 玩家的用户昵称
        String USERNICK = "account";
        params.putString("usernick", USERNICK);
        // 游戏中显示的服务器
        String SERVERNO = "123";
        params.putString("serverno", SERVERNO);
        // 具体的游戏角色名称
        String ROLE_NAME = "大表哥";
        params.putString("role_name", ROLE_NAME);
        // 具体的游戏服务器
        String ROLE_SERVER_NAME = "电信一区";
        params.putString("role_server_name", ROLE_SERVER_NAME);
        // 明细标识
        String ROLE_MARK = "电子竞技水平";
        params.putString("rolemark", ROLE_MARK);

        // The library accessor is spelled getIntance, and every doTj method here goes through it
        // with this activity.
        SDKKitStatistic.getIntance(this).doTjLogin(params);
    }
    /**
     * UC数据统计: 游戏内服务器角色信息
     * @param view
     */
    public void doTjServerRoleInfo(View view) {
        Bundle params = new Bundle();
        // usermark: 渠道标识符@渠道号(必选) 例如：接入新浪微博时：12345678@sina， 接入UC时：12345678@uc
        String USER_MARK = loginUserId + "@" + SDKKitStatisticSDK.getInstance().getCurrentCP();
        params.putString("usermark", USER_MARK);

        // 玩家角色ID
        String ROLE_ID = "1";
        params.putString("role_id", ROLE_ID);
        // 具体的角色等级
        int ROLE_LEVEL = 15;
        // role_level is stored as an int here and in doTjPay, but as a String in doTjUpgrade, so a
        // receiver must read it with the matching getter.
        params.putInt("role_level", ROLE_LEVEL);
        // 游戏中显示的服务器
        String SERVERNO = "2";
        params.putString("serverno", SERVERNO);

        // 具体的游戏角色名称
        String ROLE_NAME = "\u7459\u6395\u58ca\u93c4\u7535\u041e";
        params.putString("role_name", ROLE_NAME);
        // 具体的游戏服务器
        String ROLE_SERVER_NAME = "\u93c8\u5d85\u59df\u9363\u3125\u6095\u7ec9\ufffd";
        params.putString("role_server_name", ROLE_SERVER_NAME);
        // 玩家角色所在帮派
        String ROLE_PARTY_NAME = "\u7459\u6395\u58ca\u93b5\ufffd\u9366\u3125\u5e9c\u5a32\u70ac\u57a8\u5bb8\u30e4\u7d30\u935a\u5d87\u041e";
        params.putString("role_party_name", ROLE_PARTY_NAME);
        // 玩家角色VIP信息
        String ROLE_VIP_LEVEL = "VIP\u7edb\u590c\u9a87";
        params.putString("role_vip_level", ROLE_VIP_LEVEL);

        SDKKitStatistic.getIntance(this).doTjServerRoleInfo(params);
    }
    /**
     * UC数据统计: 道具购买
     */
    public void doTjPay(){
        Bundle params = new Bundle();
        // usermark: 渠道标识符@渠道号(必选) 例如：接入新浪微博时：12345678@sina， 接入UC时：12345678@uc
        String USER_MARK = loginUserId + "@" + SDKKitStatisticSDK.getInstance().getCurrentCP();
        params.putString("usermark", USER_MARK);

        // 交易物品
        String PAY_NAME = "\u93c0\ue219\u7caf\u7039\ufffd";
        params.putString("payname", PAY_NAME);
        // 交易数量
        params.putInt("amount", amount);
        // 角色ID
        String ROLE_ID = "1";
        params.putString("role_id", ROLE_ID);
        // 游戏中显示的服务器
        String SERVERNO = "2";
        params.putString("serverno", SERVERNO);
        // 订单号
        String ORDER_NUM = orderId;
        params.putString("ordernumber", ORDER_NUM);

        // 角色等级
        params.putInt("role_level", 15);
        // 具体的游戏角色名称
        String ROLE_NAME = "\u7459\u6395\u58ca\u9357\u56e9\u9a87\u93c4\u7535\u041e";
        params.putString("role_name", ROLE_NAME);
        // 具体的游戏服务器
        String ROLE_SERVER_NAME = "\u93c8\u5d85\u59df\u9363\u3125\u6095\u7ec9\ufffd";
        params.putString("role_server_name", ROLE_SERVER_NAME);
        // 交易描述
        String pay_desc = "\u93c0\ue219\u7caf\u935f\u55d7\u6427\u93bb\u5fda\u582a";
        params.putString("productdesc", pay_desc);

        SDKKitStatistic.getIntance(this).doTjPay(params);
    }
    /**
     * UC数据统计: 游戏服务器角色升级
     *
     * @param v
     */
    public void doTjUpgrade(View v) {
        Bundle params = new Bundle();
        // usermark: 渠道标识符@渠道号(必选) 例如：接入新浪微博时：12345678@sina， 接入UC时：12345678@uc
        String USER_MARK = loginUserId + "@" + SDKKitStatisticSDK.getInstance().getCurrentCP();
        params.putString("usermark", USER_MARK);

        // 玩家角色ID
        String ROLE_ID = "1";
        params.putString("role_id", ROLE_ID);
        // RoleLevel 具体的角色等级
        String ROLE_LEVEL = "15";
        // Stored as a String here, unlike the int used in doTjServerRoleInfo and doTjPay.
        params.putString("role_level", ROLE_LEVEL);
        // ServerNo 游戏中显示的服务器
        String SERVER_NO = "2";
        params.putString("serverno", SERVER_NO);
        // RoleName 具体的游戏角色名称
        String ROLE_NAME = "角色升级昵称";
        params.putString("role_name", ROLE_NAME);
        // RoleServerName 具体的游戏服务器
        String ROLE_SERVER_NAME = "服务器名称";
        params.putString("role_server_name", ROLE_SERVER_NAME);

        SDKKitStatistic.getIntance(this).doTjUpgrade(params);
    }
    
    /**
     * UC数据统计: 游戏创建角色
     * 
     * @param v
     */
    public void doTjCreateRole(View v) {
        Bundle params = new Bundle();
        // usermark: 渠道标识符@渠道号(必选) 例如：接入新浪微博时：12345678@sina， 接入UC时：12345678@uc
        String USER_MARK = loginUserId + "@" + SDKKitStatisticSDK.getInstance().getCurrentCP();
        params.putString("usermark", USER_MARK);

        // 玩家角色ID
        String ROLE_ID = "1";
        params.putString("role_id", ROLE_ID);
        // RoleName 具体的游戏角色名称
        String ROLE_NAME = "\u9352\u6d98\u7f13\u7459\u6395\u58ca\u93c4\u7535\u041e";
        params.putString("role_name", ROLE_NAME);
        // ServerNo 游戏中显示的服务器
        String SERVER_NO = "2";
        params.putString("serverno", SERVER_NO);
        // RoleServerName 具体的游戏服务器
        String ROLE_SERVER_NAME = "\u93c8\u5d85\u59df\u9363\u3125\u6095\u7ec9\ufffd";
        params.putString("role_server_name", ROLE_SERVER_NAME);

        SDKKitStatistic.getIntance(this).doTjCreateRole(params);
    }
    
    /**
     * UC数据统计: 自定义按钮点击统计
     * 
     * @param v
     */
    public void doTjBtnClick(View v) {
        Bundle params = new Bundle();
        // usermark: 渠道标识符@渠道号(必选) 例如：接入新浪微博时：12345678@sina， 接入UC时：12345678@uc
        String USER_MARK = loginUserId + "@" + SDKKitStatisticSDK.getInstance().getCurrentCP();
        params.putString("usermark", USER_MARK);

        // 自定义按钮的key名称 cp根据自己游戏自定义
        String PARAM_KEY = "gamename";
        // 自定义按钮的key取值 cp根据自己游戏自定义
        String PARAM_VALUE = "\u7ec9\ufe3d\u6902\u93c4\u5ea2\u6e402";
        // The key itself is chosen by the game, so this call sends one custom key-value pair
        // beside usermark.
        params.putString(PARAM_KEY, PARAM_VALUE);

        // Sent through doTjClick, whose name differs from this handler's.
        SDKKitStatistic.getIntance(this).doTjClick(params);
    }
}
