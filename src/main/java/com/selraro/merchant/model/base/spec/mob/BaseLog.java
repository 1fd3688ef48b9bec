/*
 * Common log payload carrying a description string, which each subclass here fills from its
 * LogEvent.
 */
package com.selraro.merchant.model.base.spec.mob;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

public class BaseLog implements IKeepBean {

    public String description;


    public BaseLog(String description) {
        this.description = description;
    }

}
