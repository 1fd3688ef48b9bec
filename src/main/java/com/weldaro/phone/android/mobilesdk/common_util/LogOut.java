/*
 * Holds a mutable global log tag and an on/off logging switch.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

/**
 * 日志工具
 */
public class LogOut {

    public static String logTag = "dwd_stat_log";

    public static boolean enabled = true;
}
