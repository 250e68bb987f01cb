/*
 * One process-wide holder for the logged-in user and the game's last reported role. Other code
 * fills it only through the setters. Nothing here ever clears a field, so values stay until they
 * are overwritten, and a later role report replaces only the fields it sets.
 */
package com.solvimex.sdkkit.framework.mw.session;

/**
 * The logged-in user and the role the game last reported.
 */
public final class UserSession {
	/**
	 * Created on first getInstance and kept for the life of the process.
	 */
	private static UserSession instance;

	private String userId;
	private String openId;
	private String userName;
	private String authToken;
	private String roleId;
	private String roleName;
	/**
	 * An Integer, so null can mean no level has been set yet.
	 */
	private Integer roleLevel;
	private String serverId;
	private String serverName;

	public static synchronized UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * Depends on userId alone; an empty string still counts as logged in, and only null counts as
	 * logged out.
	 */
	public boolean isLoggedIn() {
		return userId != null;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public Integer getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(Integer roleLevel) {
		this.roleLevel = roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
}
