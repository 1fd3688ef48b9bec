package com.selraro.lib.spier;

public final class BuildConfig {
}
