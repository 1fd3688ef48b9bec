package com.weldaro.phone.android.mobilesdk.common_util;

/**
 * This class declares no members.
 */
public class GZIPUtil {
}
