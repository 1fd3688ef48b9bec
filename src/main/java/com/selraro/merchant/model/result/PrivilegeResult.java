/*
 * Holds a shop level with its name, several page urls and upgrade text, a per-level list of
 * LevelItem and a list of UpGradeItem.
 */
package com.selraro.merchant.model.result;

import java.util.List;

public class PrivilegeResult {
	public int shopLevel;
	public String shopLevelName;
	public String privilegeUrl;
	public String levelExplainUrl;
	public String upgradeUrl;
	public String upgradeTitle; //权益弹框升级提示，因区分无量店铺、KA及普通
	public String examCycle; //权益弹框升级提示拼接文案，因区分无量店铺、KA及普通
	public List<LevelItem> levelList;//各等级权益
	public List<UpGradeItem> upgrade;
}
