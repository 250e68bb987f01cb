package com.solvimex.sdkkit.framework.mw.openapi;

import android.os.Bundle;
import android.util.Log;

import com.solvimex.sdkkit.framework.mw.entity.DataTypes;
import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;
import com.solvimex.sdkkit.framework.mw.entity.PluginTarget;
import com.solvimex.sdkkit.framework.mw.params.ParamsConverter;
import com.solvimex.sdkkit.framework.mw.params.ParamsVerify;
import com.solvimex.sdkkit.framework.mw.session.UserSession;
import com.solvimex.sdkkit.framework.util.HLog;

public final class PlatformCollectionsImpl extends PlatformBase
  implements IPlatformCollections
{
  private static PlatformCollectionsImpl instance = null;
  private static int[] ordinalMap = null;

  protected PlatformCollectionsImpl()
  {
  }

  /**
   * obtain does not go through getInstance. The static activity and wrapper used by onDatas must
   * already have been set by a getInstance call.
   */
  public static PlatformCollectionsImpl obtain()
  {
    if (instance == null)
    {
      instance = new PlatformCollectionsImpl();
    }
    return instance;
  }

  @Override
  public final void onDatas(DataTypes paramDataTypes, ParamsContainer paramParamsContainer)
  {
    if (paramParamsContainer == null)
    {
      throw new NullPointerException("The method onDatas arguments can not be null!");
    }
    Bundle bundle = ParamsConverter.toBundle(paramParamsContainer);
    // Switches on the case numbers from dataTypeIndex, not on raw ordinals. A constant without a
    // mapping reads 0 and reaches default. A null paramDataTypes throws NullPointerException at
    // ordinal().
    switch (dataTypeIndex()[paramDataTypes.ordinal()])
    {
    case 2:
      HLog.i("createROle", "unknown DataTypes");
      ParamsVerify.verifyParams(currentActivity, "create_role", bundle);
      // verifyParams does not throw, so missing keys are stored in the session as null here.
      UserSession.getInstance().setRoleId((String)bundle.getString("role_id"));
      UserSession.getInstance().setServerId((String)bundle.getString("serverno"));
      UserSession.getInstance().setServerName((String)bundle.getString("role_server_name"));
      // usermark is the user id and the channel joined by "@". For example, user 1001 on channel
      // "matrix" gives "1001@matrix".
      bundle.putString("usermark", new StringBuilder(String.valueOf(UserSession.getInstance().getUserId())).append("@").append(getCurrentCp()).toString());
      UserSession.getInstance().setRoleName((String)bundle.getString("role_name"));
      wrapper.invokePlugin("doTjCreateRole", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case 3:
      ParamsVerify.verifyParams(currentActivity, "update_role", bundle);
      bundle.putString("usermark", new StringBuilder(String.valueOf(UserSession.getInstance().getUserId())).append("@").append(getCurrentCp()).toString());
      // Server and role identity are replaced with the session values saved by earlier create-role
      // or enter-game events, overriding anything the caller passed.
      bundle.putString("serverno", UserSession.getInstance().getServerId());
      bundle.putString("role_server_name", UserSession.getInstance().getServerName());
      bundle.putString("role_id", UserSession.getInstance().getRoleId());
      bundle.putString("role_name", UserSession.getInstance().getRoleName());
      // The level may arrive as an int or a string, and -1 marks "no int stored". A string such as
      // "12" parses to 12. An absent or unparsable value becomes 0, and so does an int -1, because
      // getString then returns null.
      int i = bundle.getInt("role_level", -1);
      if (i == -1) {
    	  try {
              i = Integer.parseInt(bundle.getString("role_level"));
            }
            catch (Exception e)
            {
              i = 0;
              Log.e("ooooo", "level error 1: " + e);
            }
      }
      UserSession.getInstance().setRoleLevel(Integer.valueOf(i));
      wrapper.invokePlugin("doTjUpgrade", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case 4:
      // A button-click event has to carry exactly two entries.
      ParamsVerify.verifyArgCount("android.platform.framework.ACTION_DATAS", bundle, 2);
      wrapper.invokePlugin("doTjClick", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case 5:
      ParamsVerify.verifyParams(currentActivity, "enter_game", bundle);
      UserSession.getInstance().setRoleId((String)bundle.getString("role_id"));
      UserSession.getInstance().setRoleName((String)bundle.getString("role_name"));
      int level = bundle.getInt("role_level", -1);
      if (level == -1) {
      try
      {
        level = Integer.parseInt(bundle.getString("role_level"));
      }
      catch (Exception e)
      {
        level = 0;
        HLog.i("level error 1:" );
      }
      }
      UserSession.getInstance().setRoleLevel(Integer.valueOf(level));
      UserSession.getInstance().setServerId(bundle.getString("serverno"));
      UserSession.getInstance().setServerName(bundle.getString("role_server_name"));
      // Fixed party and VIP values are added before the server-role report.
      bundle.putString("role_party_name", "default");
      bundle.putString("role_vip_level", "0");
      wrapper.invokePlugin("doTjServerRoleInfo", bundle, PluginTarget.PLUGIN_DATAS, true);
      // The same bundle is extended after doTjServerRoleInfo, so the login report also carries the
      // role keys. Moving these puts above the first invoke would change what that report
      // receives.
      bundle.putString("usermark",new StringBuilder(String.valueOf(UserSession.getInstance().getUserId())).append("@").append(getCurrentCp()).toString());
      bundle.putString("serverno", UserSession.getInstance().getServerId());
      bundle.putString("usertype", "1");
      wrapper.invokePlugin("doTjLogin", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case 1:
      ParamsVerify.verifyParams(currentActivity, "data_pay", bundle);
      bundle.putString("usermark", new StringBuilder(String.valueOf(UserSession.getInstance().getUserId())).append("@").append(getCurrentCp()).toString());
      bundle.putString("serverno", UserSession.getInstance().getServerId());
      bundle.putString("role_server_name", UserSession.getInstance().getServerName());
      bundle.putString("rolemark", UserSession.getInstance().getRoleId());
      bundle.putString("grade", "" + UserSession.getInstance().getRoleLevel());
      bundle.putString("role_name", UserSession.getInstance().getRoleName());
      // The role is sent as rolemark in the pay report, so role_id is dropped.
      bundle.remove("role_id");
      wrapper.invokePlugin("doTjPay", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case 6:
      wrapper.invokePlugin("doTjPushToken", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    default:
      HLog.i("PlatformCollectionsImpl", "unknown DataTypes");
    }
  }

  // Maps each DataTypes ordinal to its case number in onDatas.
  private static int[] dataTypeIndex()
  {
    // The map is built once and cached. Each NoSuchFieldError catch lets a constant absent from
    // DataTypes be skipped, and it then keeps slot value 0.
    int[] arrayOfInt = ordinalMap;
    if (arrayOfInt != null)
    {
      return arrayOfInt;
    }
    arrayOfInt = new int[DataTypes.values().length];
    try {
      arrayOfInt[DataTypes.DATA_BUTTON_CLICK.ordinal()] = 4;
    } catch (NoSuchFieldError ex1) {
    }
    try {
      arrayOfInt[DataTypes.DATA_CREATE_ROLE.ordinal()] = 2;
    } catch (NoSuchFieldError ex1) {
    }
    try {
      arrayOfInt[DataTypes.DATA_ENTER_GAME.ordinal()] = 5;
    } catch (NoSuchFieldError ex1) {
    }
    try {
      arrayOfInt[DataTypes.DATA_PAY.ordinal()] = 1;
    } catch (NoSuchFieldError ex1) {
    }
    try {
      arrayOfInt[DataTypes.DATA_PUSH_RECORD.ordinal()] = 6;
    } catch (NoSuchFieldError ex1) {
    }
    try {
      arrayOfInt[DataTypes.DATA_ROLE_UPGRADE.ordinal()] = 3;
    } catch (NoSuchFieldError ex1) {
    }
    ordinalMap = arrayOfInt;
    return ordinalMap;
  }
}
