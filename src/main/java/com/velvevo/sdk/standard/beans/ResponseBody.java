/*
 * A plain holder for reply data, filled through setters. The login fields leave it only together,
 * through getLoginUserInfo, while extInfo and the pay order id have getters of their own.
 */
package com.velvevo.sdk.standard.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of a reply: the logged-in user, or the order of a pay, and extInfo.
 */
public class ResponseBody {
	private String loginUserId;
	private String loginUserName;
	private String loginAuthToken;
	private String openId;
	private String loginServerId;
	private String extInfo;
	private String payKitOrderId;
	private String payOrderAmount;

	/**
	 * The login fields together, under their field names.
	 */
	public Map<String, String> getLoginUserInfo() {
		// A new map is built on each call, so changing it leaves the body untouched. A login field
		// that was never set still appears, with a null value. extInfo and the pay fields are not
		// included.
		Map<String, String> info = new HashMap<String, String>();
		info.put("loginUserId", loginUserId);
		info.put("loginUserName", loginUserName);
		info.put("loginAuthToken", loginAuthToken);
		info.put("openId", openId);
		info.put("loginServerId", loginServerId);
		return info;
	}

	public String getLoginUserId() {
		return loginUserId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	public void setLoginUserName(String loginUserName) {
		this.loginUserName = loginUserName;
	}

	public void setLoginAuthToken(String loginAuthToken) {
		this.loginAuthToken = loginAuthToken;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setLoginServerId(String loginServerId) {
		this.loginServerId = loginServerId;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}

	public String getPayKitOrderId() {
		return payKitOrderId;
	}

	public void setPayKitOrderId(String payKitOrderId) {
		this.payKitOrderId = payKitOrderId;
	}

	public void setPayOrderAmount(String payOrderAmount) {
		this.payOrderAmount = payOrderAmount;
	}
}
