/*
 * Describes one penalty record: platform, times, ids, reason and result text, and an int status.
 */
package com.selraro.merchant.model.result;

public class PunishItem {
	public String platformDesc;
	public String time;
	public String orderId;
	public String timeDesc;
	public int status;// 0：未解除，1：已解除
	public int platformId;
	public String resasonDesc;
	public String serialId;
	public String resultDesc;
}
