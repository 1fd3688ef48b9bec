package com.weldaro.phone.android.mobilesdk.logagent;

public final class BuildConfig {
}
