/*
 * Describes one right: its text, redPoint and rightEnjoy flags, and an int type.
 */
package com.selraro.merchant.model.result;

public class PrivilegeItem {
	public String text;
	public boolean redPoint;
	public boolean rightEnjoy;//权益已经享受，或者享受资格暂时失效
	public int rightType;
}
