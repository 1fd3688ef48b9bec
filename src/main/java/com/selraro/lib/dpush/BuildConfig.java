package com.selraro.lib.dpush;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
