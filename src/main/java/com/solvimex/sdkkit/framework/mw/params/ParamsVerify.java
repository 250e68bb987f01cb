/*
 * Checks argument bundles before analytics events are forwarded. verifyArgCount throws unless the
 * bundle has exactly the expected number of entries. verifyParams picks a key list by event name
 * and, for each missing key, shows a long toast without throwing, so the caller goes on with the
 * value absent. For data_pay it also fills in a missing product description, changing the caller's
 * bundle, and an unrecognised name only logs.
 */
package com.solvimex.sdkkit.framework.mw.params;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.solvimex.sdkkit.framework.util.HLog;

public final class ParamsVerify
{
  public static void verifyArgCount(String paramString, Bundle paramBundle, int paramInt)
  {
	  HLog.i("ParamsVerify",paramBundle.toString());
    // Exact match: a bundle with three entries where two are expected throws, and so does one with
    // fewer.
    if (paramBundle.size() == paramInt)
      return;
    throw new IllegalArgumentException("The action [" + paramString + "] argument illegal");
  }

  /**
   * A null name throws NullPointerException at the first equals call.
   */
  public static void verifyParams(Activity paramActivity, String paramString, Bundle paramBundle) {
    if (paramString.equals("enter_game")) {
      if (!paramBundle.containsKey("role_id"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_ID参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("role_name"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_NAME参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("role_level"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_LEVEL参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("serverno"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_SERVER_ID参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("role_server_name"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_SERVER_NAME参数", Toast.LENGTH_LONG).show();
      // Creation and upgrade times are required here, but onDatas never reads them; they simply
      // stay in the bundle sent to the plugin.
      if (!paramBundle.containsKey("role_createtime"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_CREATETIME参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("role_upgradetime"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_UPGRADETIME参数", Toast.LENGTH_LONG).show();
    } else if (paramString.equals("update_role")) {
      if (!paramBundle.containsKey("role_level"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_LEVELT参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("role_createtime"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_CREATETIME参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("role_upgradetime"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_UPGRADETIME参数", Toast.LENGTH_LONG).show();
    } else if (paramString.equals("data_pay")) {
      if (!paramBundle.containsKey("amount"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_AMOUNT参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("ordernumber"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_NAME参数", Toast.LENGTH_LONG).show();
      // This is the only branch that changes the bundle. The caller sees the empty product
      // description, because the same Bundle is modified.
      if (!paramBundle.containsKey("productdesc"))
    	paramBundle.putString("productdesc", "");
    } else if (paramString.equals("create_role")) {
      if (!paramBundle.containsKey("role_id"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_ID参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("role_name"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_ROLE_NAME参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("serverno"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_SERVER_ID参数", Toast.LENGTH_LONG).show();
      if (!paramBundle.containsKey("role_server_name"))
        Toast.makeText(paramActivity, "缺少ParamsKey.KEY_SERVER_NAME参数", Toast.LENGTH_LONG).show();
    } else {
      // Unknown names are logged and nothing is checked.
      HLog.i( "无此类型的参数校验");
    }
  }
}
