/*
 * Bean holding a share platform and result text, marked IKeepBean.
 */
package com.weldaro.share;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

public class CallbackEvent implements IKeepBean {
    private String platform; // 平台
    private String result; // 结果
}
