package com.solvimex.sdkkit.framework.channel.a;

import org.json.JSONObject;

/**
 * Receives a server reply as JSON; null when the request itself failed.
 */
public interface IReplyListener {
	void onReply(JSONObject json);
}
