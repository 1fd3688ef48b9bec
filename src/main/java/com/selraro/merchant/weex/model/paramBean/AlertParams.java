package com.selraro.merchant.weex.model.paramBean;

/**
 * 消息框对应的参数
 */

public class AlertParams extends BaseParamBean {
    /**
     * 标题
     */
    public String title;
    /**
     * 正文
     */
    public String msg;
    /**
     * 确定按钮文字
     */
    public String confirm;
    /**
     * 取消按钮文字
     */
    public String cancel;
    /**
     * 点击外部是否可以消除
     */
    public boolean touchOutsideCancel;

}
