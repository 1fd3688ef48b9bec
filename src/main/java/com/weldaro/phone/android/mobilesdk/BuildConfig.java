package com.weldaro.phone.android.mobilesdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
