package com.selraro.lib.dui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
