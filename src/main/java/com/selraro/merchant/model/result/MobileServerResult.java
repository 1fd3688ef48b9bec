/*
 * Maps a server address to a city id, with isDefault stored as an int.
 */
package com.selraro.merchant.model.result;

public class MobileServerResult {
	public String server;
	public int cityId;
	public int isDefault;// 0 - false,1 - true
}
