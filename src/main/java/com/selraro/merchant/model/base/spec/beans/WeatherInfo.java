/*
 * Plain holder for a weather type code and a pressure flag, both ints.
 */
package com.selraro.merchant.model.base.spec.beans;

public class WeatherInfo {

	public int weatherType;
	public int pressured; //是否加压

}
