package com.solvimex.sdkkit.framework.mw.params;

import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;

import java.util.Map;

/**
 * Turns a game's container into a Bundle: ints stay ints, every other value becomes its text.
 */
public final class ParamsConverter {
	public static Bundle toBundle(ParamsContainer container) {
		Bundle bundle = new Bundle();
		for (Map.Entry<String, Object> entry : container.entrySet()) {
			if (entry.getValue() instanceof Integer) {
				bundle.putInt(entry.getKey(), (Integer) entry.getValue());
			} else {
				bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		return bundle;
	}
}
