/*
 * Carries one Shop from a reply, null until setShop runs, with the method name kept in the
 * inherited field.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

import com.selraro.merchant.model.base.spec.beans.Shop;

public class ShopDetailResult extends BaseResult {
	private Shop shop = null;

	public ShopDetailResult(String method) {
		this.method=method;
	}

	public Shop getShop() {
		return shop;
	}

	public void setShop(Shop shop) {
		this.shop = shop;
	}
}
