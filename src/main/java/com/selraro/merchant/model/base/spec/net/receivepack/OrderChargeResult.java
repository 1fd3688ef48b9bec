/*
 * Holds a charge quote as three int fees, pickup, distance and distribute, that default to 0, plus
 * a description that defaults to null. The constructor stores the method name in the inherited
 * method field, and the rest are plain accessors.
 */
package com.selraro.merchant.model.base.spec.net.receivepack;

public class OrderChargeResult extends BaseResult {

	private int pickupFee = 0;
	private int distanceFee = 0;
	private int distributeFee = 0;
	private String desc = null;


	public OrderChargeResult(String method) {		
		this.method=method;
	}
	public int getPickupFee() {
		return pickupFee;
	}
	public void setPickupFee(int pickupFee) {
		this.pickupFee = pickupFee;
	}
	public int getDistanceFee() {
		return distanceFee;
	}
	public void setDistanceFee(int distanceFee) {
		this.distanceFee = distanceFee;
	}
	public int getDistributeFee() {
		return distributeFee;
	}
	public void setDistributeFee(int distributeFee) {
		this.distributeFee = distributeFee;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
