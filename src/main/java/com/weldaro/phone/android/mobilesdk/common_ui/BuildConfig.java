package com.weldaro.phone.android.mobilesdk.common_ui;

public final class BuildConfig {
}
