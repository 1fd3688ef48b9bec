package com.weldaro.share;

public final class BuildConfig {
}
