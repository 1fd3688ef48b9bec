/*
 * Builds an order-cancel request whose params hold an orderId pair and a cityId pair, each added
 * when its setter runs.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class OrderCancelClient extends BaseClient {

	private String orderId = null;
	private String cityId=null;

	public OrderCancelClient(String method) {
		this.setMethod(method);
		params = new ArrayList<>();
	}

	public String getOrderId() {
		return orderId;
	}

	/**
	 * Each call appends a new pair, so setting the id twice sends two orderId values.
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
		params.add(new BasicNameValuePair("orderId", orderId));
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
		params.add(new BasicNameValuePair("cityId", cityId));
	}

}
