/*
 * Keeps the SDK's shared state in static fields and exposes a few entry points over it.
 * getInstance fills the activity, callback, local store and wrapper only on its first call. Later
 * calls ignore their arguments and return the same instance. init and setContext forward to the
 * wrapper, so getInstance must have run first or they throw NullPointerException. getCurrentCp
 * reads the stored channel, and getCurrentLoginedUserInfo copies login fields out of the
 * UserSession singleton.
 */
package com.solvimex.sdkkit.framework.mw.openapi;

import android.app.Activity;
import android.content.Context;

import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.framework.mw.wrapper.PlatformBaseWrapper;
import com.solvimex.sdkkit.framework.util.HLog;
import com.solvimex.sdkkit.framework.mw.params.LocalStore;
import com.solvimex.sdkkit.framework.mw.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformBase
{
  /**
   * Created lazily by getInstance. The static fields below are inherited by subclasses such as
   * PlatformCollectionsImpl, which read currentActivity and wrapper directly.
   */
  private static PlatformBase instance = null;
  protected static Activity currentActivity;
  protected static HJRSDKKitPlateformCallBack callback;
  protected static LocalStore localStore;
  protected static PlatformBaseWrapper wrapper;

  PlatformBase()
  {
  }

  /**
   * Synchronized so that two first calls cannot both build the instance. The null check on the
   * arguments applies only while no instance exists.
   */
  protected static synchronized PlatformBase getInstance(Activity paramActivity, HJRSDKKitPlateformCallBack paramHJRSDKKitPlateformCallBack)
  {
    if (instance == null)
    {
      if ((paramActivity == null) || (paramHJRSDKKitPlateformCallBack == null)) {
        throw new IllegalArgumentException("The action [android.platform.framework.ACTION_INIT] argument is null");
      }
      callback = paramHJRSDKKitPlateformCallBack;
      currentActivity = paramActivity;
      instance = new PlatformBase();
      localStore = LocalStore.getInstance(paramActivity);
      wrapper = PlatformBaseWrapper.getInstance(paramActivity, callback);
    }
    return instance;
  }

  public final void exitGame(Activity paramActivity)
  {
    if (paramActivity == null)
    {
      throw new IllegalArgumentException("The action [android.platform.framework.ACTION_EXITGAME] argument is null");
    }else {
      // The exit work is posted to the given activity's UI thread rather than run on the calling
      // thread.
      paramActivity.runOnUiThread(new ExitGameRunnable(this, paramActivity));
    }
  }

  /**
   * Reads the channel from the "config" preferences. Returns "matrix" when no activity is set,
   * when the stored value is empty or absent, or when reading throws, since cp then still holds
   * its initial value.
   */
  public String getCurrentCp() {
    String cp = "matrix";
    if (currentActivity == null)
    {
    	HLog.i("PlatformBase","getCurrentCp#sCurrentActivity==null");
    	return "matrix";
    }
    
    try
    {
      cp = currentActivity.getSharedPreferences("config", Context.MODE_PRIVATE).getString("key_channel_cp", "");
      
      if ("".equals(cp))
        return "matrix"; 
      	
    }catch (Exception localException){
    	HLog.i("PlatformBase","getCurrentCp#Exception=="+localException.getMessage());
    }
    return cp;
  }

  public JSONObject getCurrentLoginedUserInfo()
  {
    // Stays empty when no user is logged in. If a put fails, the object is returned holding only
    // the fields added before the failure.
    JSONObject localJSONObject = new JSONObject();
    if (UserSession.getInstance().isLoggedIn())
      try {
        localJSONObject.put("loginUserId", UserSession.getInstance().getUserId());
        localJSONObject.put("loginOpenId", UserSession.getInstance().getOpenId());
        localJSONObject.put("loginUserName", UserSession.getInstance().getUserName());
        localJSONObject.put("loginAuthToken", UserSession.getInstance().getAuthToken());
      } catch (JSONException localJSONException) {
        localJSONException.printStackTrace();
        return localJSONObject;
      }
    return localJSONObject;
  }

  protected final void init() {
    wrapper.init();
  }

  public final void setContext(Activity paramActivity)
  {
    if (paramActivity == null) {
      throw new IllegalArgumentException("The action [android.platform.framework.ACTION_RECONTEXT] argument is null");
    }
    // The activity is not stored in currentActivity here; it is only passed by method name to the
    // wrapper.
    wrapper.invokeMethod("setContext", paramActivity);
  }
}
