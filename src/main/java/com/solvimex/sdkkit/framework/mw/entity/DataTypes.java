package com.solvimex.sdkkit.framework.mw.entity;

/**
 * The kinds of data a game reports through onDatas.
 */
public enum DataTypes {
	DATA_PAY, DATA_CREATE_ROLE, DATA_ROLE_UPGRADE, DATA_BUTTON_CLICK, DATA_ENTER_GAME, DATA_PUSH_RECORD
}
