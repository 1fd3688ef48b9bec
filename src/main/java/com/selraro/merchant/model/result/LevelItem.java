/*
 * Pairs an int level and its name with a list of PrivilegeItem entries.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class LevelItem {
	public int level;
	public String levelName;
	public List<PrivilegeItem> rightList;
	
}
