package com.velvevo.sdk.standard.beans;

/**
 * status 1 is success, -1 failure; requestCode is the request the reply belongs to.
 */
public class ResponseHead {
	private int status;
	private String code;
	private String errorMsg;
	private int requestCode;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}
}
