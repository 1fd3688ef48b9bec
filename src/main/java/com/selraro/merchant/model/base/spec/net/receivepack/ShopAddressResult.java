/*
 * Holds the ShopAddress entries of a reply under the method name given to the constructor.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

import com.selraro.merchant.model.base.spec.beans.ShopAddress;

import java.util.ArrayList;

public class ShopAddressResult extends BaseResult {

	private ArrayList<ShopAddress> addressList = null;

	public ShopAddressResult(String method) {
		this.method=method;
	}

	public ArrayList<ShopAddress> getAddressList() {
		return addressList;
	}

	public void setAddressList(ArrayList<ShopAddress> addressList) {
		this.addressList = addressList;
	}

	/**
	 * Null addresses are dropped and the list is created on the first real add, so getAddressList
	 * is null until an add or set.
	 */
	public void addAddress(ShopAddress address) {
		if (address != null) {
			if (addressList == null) {
				addressList = new ArrayList<ShopAddress>();
			}
			addressList.add(address);
		}
	}
}
