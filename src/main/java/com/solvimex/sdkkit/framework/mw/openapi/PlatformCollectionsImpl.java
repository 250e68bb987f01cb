/*
 * Routes game analytics events by type. Each event's container becomes a Bundle, its keys are
 * checked through ParamsVerify, role and server fields are stored in or read from the UserSession
 * singleton, and the bundle is forwarded to the wrapper's data plugin under a per-event method
 * name. Order of events matters: create role and enter game store the role id, name and server
 * data that later upgrade and pay events read back from the session. The inherited static state
 * comes from PlatformBase.getInstance, which must have run before onDatas.
 */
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

  protected PlatformCollectionsImpl()
  {
  }

  /**
   * Creates the singleton on first use without setting any of the inherited static fields.
   * currentActivity and wrapper stay null unless PlatformBase.getInstance has already run.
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
    // Converted once, and every branch below reads from and adds to this same bundle before
    // handing it to the plugin.
    Bundle bundle = ParamsConverter.toBundle(paramParamsContainer);
    // A null paramDataTypes throws NullPointerException here.
    switch (paramDataTypes)
    {
    case DATA_CREATE_ROLE:
      HLog.i("createROle", "unknown DataTypes");
      ParamsVerify.verifyParams(currentActivity, "create_role", bundle);
      // Values stored here are what the upgrade and pay branches later copy into their bundles.
      UserSession.getInstance().setRoleId(bundle.getString("role_id"));
      UserSession.getInstance().setServerId(bundle.getString("serverno"));
      UserSession.getInstance().setServerName(bundle.getString("role_server_name"));
      // usermark joins the session user id and the channel, e.g. user id 1001 with no stored
      // channel gives 1001@matrix.
      bundle.putString("usermark", UserSession.getInstance().getUserId() + "@" + getCurrentCp());
      UserSession.getInstance().setRoleName(bundle.getString("role_name"));
      wrapper.invokePlugin("doTjCreateRole", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case DATA_ROLE_UPGRADE:
      ParamsVerify.verifyParams(currentActivity, "update_role", bundle);
      bundle.putString("usermark", UserSession.getInstance().getUserId() + "@" + getCurrentCp());
      // These four values come from the session and overwrite any caller-supplied keys, so they
      // reflect the last create role or enter game event.
      bundle.putString("serverno", UserSession.getInstance().getServerId());
      bundle.putString("role_server_name", UserSession.getInstance().getServerName());
      bundle.putString("role_id", UserSession.getInstance().getRoleId());
      bundle.putString("role_name", UserSession.getInstance().getRoleName());
      // role_level may arrive as an int or as a string. getInt returns -1 when the key is absent
      // or holds a string, and then the string is parsed. For example, "12" gives 12, while an
      // absent key makes parseInt(null) throw, so the level becomes 0.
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
      UserSession.getInstance().setRoleLevel(i);
      wrapper.invokePlugin("doTjUpgrade", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case DATA_BUTTON_CLICK:
      // Requires exactly two entries, otherwise it throws IllegalArgumentException. The bundle is
      // forwarded unchanged.
      ParamsVerify.verifyArgCount("android.platform.framework.ACTION_DATAS", bundle, 2);
      wrapper.invokePlugin("doTjClick", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case DATA_ENTER_GAME:
      ParamsVerify.verifyParams(currentActivity, "enter_game", bundle);
      UserSession.getInstance().setRoleId(bundle.getString("role_id"));
      UserSession.getInstance().setRoleName(bundle.getString("role_name"));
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
      UserSession.getInstance().setRoleLevel(level);
      UserSession.getInstance().setServerId(bundle.getString("serverno"));
      UserSession.getInstance().setServerName(bundle.getString("role_server_name"));
      // Fixed defaults that overwrite any caller values for party name and VIP level.
      bundle.putString("role_party_name", "default");
      bundle.putString("role_vip_level", "0");
      // The role info event is sent before usermark and usertype are added, so only the login
      // event below carries them.
      wrapper.invokePlugin("doTjServerRoleInfo", bundle, PluginTarget.PLUGIN_DATAS, true);
      bundle.putString("usermark",UserSession.getInstance().getUserId() + "@" + getCurrentCp());
      bundle.putString("serverno", UserSession.getInstance().getServerId());
      bundle.putString("usertype", "1");
      wrapper.invokePlugin("doTjLogin", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case DATA_PAY:
      ParamsVerify.verifyParams(currentActivity, "data_pay", bundle);
      bundle.putString("usermark", UserSession.getInstance().getUserId() + "@" + getCurrentCp());
      bundle.putString("serverno", UserSession.getInstance().getServerId());
      bundle.putString("role_server_name", UserSession.getInstance().getServerName());
      // Payment events carry the role id under rolemark, and role_id is removed so the id is not
      // sent under both keys.
      bundle.putString("rolemark", UserSession.getInstance().getRoleId());
      // grade is the session level as text, e.g. level 12 gives "12".
      bundle.putString("grade", "" + UserSession.getInstance().getRoleLevel());
      bundle.putString("role_name", UserSession.getInstance().getRoleName());
      bundle.remove("role_id");
      wrapper.invokePlugin("doTjPay", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    case DATA_PUSH_RECORD:
      // Forwarded as is, with no key check.
      wrapper.invokePlugin("doTjPushToken", bundle, PluginTarget.PLUGIN_DATAS, true);
      break;
    default:
      // Reached only for enum constants that have no case above; it logs and sends nothing.
      HLog.i("PlatformCollectionsImpl", "unknown DataTypes");
    }
  }
}
