/*
 * Holds one explanation line in a single public string field, item.
 */
package com.selraro.merchant.model.result;

public class FeeExplainItem {
	public String item;	
}
