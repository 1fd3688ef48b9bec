package com.weldaro.phone.android.mobilesdk.common_util;

public final class BuildConfig {
}
