package com.weldaro.phone.android.mobilesdk.common_rpc;

/**
 * 标记接口
 */
public interface IKeepBean {
}
