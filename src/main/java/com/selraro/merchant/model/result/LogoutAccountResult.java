package com.selraro.merchant.model.result;

import java.util.List;

/**
 * checkStatus is an int, so it can hold 3 but not the sub-cases 3-1 to 3-3 listed below.
 */
public class LogoutAccountResult {

    /**
     * 检测提交注销账号申请校验结果
     * 1：检测通过，跳前端确认页
     * 2：流程未识别，显示弹窗
     * 3：校验未通过（失败原因列表）
     * 3-1：包含信息问题，获取全部问题按钮
     * 3-2：包含开放平台订单，跳转开放平台页面
     * 3-3：其他情况（目前为运单），返回列表页
     */
    public int checkStatus;

    /**
     * 1：获取全部问题按钮点击，unsubscribeItemDisplay数据为流程上所有注销不满足项，提交申请按钮不可点击
     * 2：打开注销账号页面仅返回注销校验中商家不满足项文案和按钮：跳淘宝按钮
     * 3：打开注销账号页面仅返回注销校验中商家不满足项文案和按钮：查看订单
     * 4：打开注销账号页面仅返回注销校验中商家不满足项文案和按钮：我知道了
     * 5：无需显示按钮，校验全过情况
     * 6：打开注销账号页面仅返回注销校验中商家不满足项文案和按钮：返回列表页，为了应付ABCD问题同时满足情况
     */
    public int  unsubscribeBtnStatus;

    //注销项问题列表
    public List<UnsubscribeItemDisplay>  unsubscribeItemDisplayList;

}
