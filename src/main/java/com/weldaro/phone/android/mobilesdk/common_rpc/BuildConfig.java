package com.weldaro.phone.android.mobilesdk.common_rpc;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
