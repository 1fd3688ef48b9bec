package com.selraro.lib.activitycallback;

public final class BuildConfig {
}
