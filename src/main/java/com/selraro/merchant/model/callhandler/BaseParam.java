/*
 * Carries two public strings, a type and its data, and implements IKeepBean.
 */
package com.selraro.merchant.model.callhandler;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

public class BaseParam implements IKeepBean {
    public String type;
    public String data;
}
