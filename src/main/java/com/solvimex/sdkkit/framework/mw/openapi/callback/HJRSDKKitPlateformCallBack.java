package com.solvimex.sdkkit.framework.mw.openapi.callback;

import com.velvevo.sdk.standard.ISDKKitCallBack;

/**
 * The game's callback for the framework: receives the core's replies.
 */
public interface HJRSDKKitPlateformCallBack extends ISDKKitCallBack {
}
