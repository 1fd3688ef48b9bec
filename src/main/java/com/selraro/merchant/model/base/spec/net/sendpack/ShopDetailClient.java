/*
 * Builds a shop-detail request whose params gain a shopId or cityId pair each time the matching
 * setter runs.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ShopDetailClient extends BaseClient {

	private String shopId = null;
	private String cityId = null;

	public ShopDetailClient(String method) {
		this.setMethod(method);
		params = new ArrayList<>();
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
		params.add(new BasicNameValuePair("shopId", shopId));
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
		params.add(new BasicNameValuePair("cityId", cityId));
	}
}
