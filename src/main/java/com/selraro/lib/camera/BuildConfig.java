package com.selraro.lib.camera;

public final class BuildConfig {
}
