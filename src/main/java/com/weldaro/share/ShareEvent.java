/*
 * Bean carrying the platform and result of a share, both set once in the constructor.
 */
package com.weldaro.share;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

/**
 * share 事件
 */

public class ShareEvent implements IKeepBean {
    private String platform;
    private String result;
    public ShareEvent(String platform, String result){
        this.platform = platform;
        this.result = result;
    }
}
