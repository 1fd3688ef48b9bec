package com.weldaro.phone.android.mobilesdk.common_util;

/**
 * Declares no members; IOUtil.readAll reads a stream into a string.
 */
public class InputStreamUtils {
}
