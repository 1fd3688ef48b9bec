/*
 * Gathers login fields. The constructor starts an empty params list, and each of the five setters
 * stores its value and appends a pair of the same name. The request therefore carries only the
 * fields whose setters ran, in the order they ran.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class LoginClient extends BaseClient {
	private String phoneNumber = null;
	private String cityId = null;
	private String appVersion = null;
    private String source = null;
	private String systemCode = null;
	
	

	public LoginClient(String method) {
		this.setMethod(method);
		params = new ArrayList<>();
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	/**
	 * A second call appends another phoneNumber pair instead of replacing the first; a null
	 * argument still adds a pair whose value is null.
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
		params.add(new BasicNameValuePair("phoneNumber", phoneNumber));
	}
	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
		params.add(new BasicNameValuePair("cityId", cityId));
	}

	public String getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
		params.add(new BasicNameValuePair("appVersion", appVersion));
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
		params.add(new BasicNameValuePair("source", source));
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
		params.add(new BasicNameValuePair("systemCode", systemCode));
	}
}
