/*
 * Pairs a display name with a url, both strings.
 */
package com.selraro.merchant.model.result;

public class ProblemItem {
	public String name;
	public String url;
	
}
