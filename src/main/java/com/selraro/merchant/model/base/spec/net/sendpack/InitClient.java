/*
 * Builds start-up request parameters. The constructor puts source and systemCode into params with
 * their default values, and setAppVersion appends appVersion when called.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class InitClient extends BaseClient {

	private String appVersion = null;
	private String source = "android";
	private String systemCode = "spider";

	public InitClient(String method) {
		this.setMethod(method);
		params = new ArrayList<>();
		params.add(new BasicNameValuePair("source", source));
		params.add(new BasicNameValuePair("systemCode", systemCode));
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
		// Updates only the field that getSource returns; params is not touched, so the pair added
		// by the constructor keeps its earlier value.
		this.source = source;
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
	}

}
