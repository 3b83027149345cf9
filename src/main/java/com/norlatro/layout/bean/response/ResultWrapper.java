/*
 * Generic envelope for JSON replies. It holds an error code, a state, two error messages, a data
 * payload of type T, and extra fields for inLimit, localHostURL, accessToken and account. The
 * caller fixes T where the wrapper is used. clone is public but relies on Object.clone, so the
 * copy shares the same data object with the original.
 */
package com.norlatro.layout.bean.response;

/**
 * 统一json返回数据格式
 *
 */
public class ResultWrapper<T> implements Cloneable{
	//错误信息编码
	private String error_code;
	//状态
	private String state;
	//错误信息
	private String errMsg;
	//错误提示详细信息
	private String errcMsg;
	//返回的数据
	private T data;
	
	/**
	 * These four values travel alongside the payload in the same reply and are only stored and
	 * returned here.
	 */
	private String inLimit;
	private String localHostURL;
	private String accessToken;
	private String account;
	
	public ResultWrapper() {
		super();
	}

	// 错误提示信息
	public String getErrMsg() {
		return errMsg;
	}

	// 返回的数据
	public T getData() {
		return data;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getErrcMsg() {
		return errcMsg;
	}

	public void setErrcMsg(String errcMsg) {
		this.errcMsg = errcMsg;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// This call works only because the class implements Cloneable; without that, Object.clone
		// would throw CloneNotSupportedException.
		return super.clone();
	}

	/**
	 * The field is named with an underscore to match the JSON key error_code, which Gson binds by
	 * field name.
	 */
	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getInLimit() {
		return inLimit;
	}

	public void setInLimit(String inLimit) {
		this.inLimit = inLimit;
	}

	public String getState() {
		return state;
	}

	public String getLocalHostURL() {
		return localHostURL;
	}

	public void setLocalHostURL(String localHostURL) {
		this.localHostURL = localHostURL;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String toString() {
		// Writes every field, printing data through its own toString, so a null payload shows as
		// data=null and null strings show as 'null' inside the quotes.
		return "ResultWrapper{" +
				"error_code='" + error_code + '\'' +
				", state='" + state + '\'' +
				", errMsg='" + errMsg + '\'' +
				", errcMsg='" + errcMsg + '\'' +
				", data=" + data +
				", inLimit='" + inLimit + '\'' +
				", localHostURL='" + localHostURL + '\'' +
				", accessToken='" + accessToken + '\'' +
				", account='" + account + '\'' +
				'}';
	}
}
