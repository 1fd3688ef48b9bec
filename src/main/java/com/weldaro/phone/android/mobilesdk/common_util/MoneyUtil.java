package com.weldaro.phone.android.mobilesdk.common_util;

/**
 * 金钱工具
 */

public class MoneyUtil {
}
