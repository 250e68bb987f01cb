package com.solvimex.sdkkit.framework.mw.openapi;

import com.solvimex.sdkkit.framework.mw.entity.DataTypes;
import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;

/**
 * The game's data reports: one call a DataTypes, its values in the container.
 */
public interface IPlatformCollections {
	void onDatas(DataTypes dataTypes, ParamsContainer paramsContainer);
}
