package com.solvimex.sdkkit.framework.channel.plugins;

/**
 * A channel plugin: the core (through ISDKKitCore) or the data plugin (SDKKitStatistic).
 */
public interface IPlugin {
}
