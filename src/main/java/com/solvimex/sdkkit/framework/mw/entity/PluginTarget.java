package com.solvimex.sdkkit.framework.mw.entity;

/**
 * The plugin a call goes to; PLUGIN_DATAS is the statistics plugin.
 */
public enum PluginTarget {
	PLUGIN_DATAS
}
