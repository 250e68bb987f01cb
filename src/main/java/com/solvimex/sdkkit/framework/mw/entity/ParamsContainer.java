package com.solvimex.sdkkit.framework.mw.entity;

import java.util.HashMap;

/**
 * The values a game hands to onDatas, by key.
 */
public class ParamsContainer extends HashMap<String, Object> {
}
