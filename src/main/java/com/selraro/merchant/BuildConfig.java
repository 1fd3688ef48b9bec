package com.selraro.merchant;

public final class BuildConfig {
}
