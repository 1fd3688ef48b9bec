package com.weldaro.phone.android.mobilesdk.common_weex;

public final class BuildConfig {
}
