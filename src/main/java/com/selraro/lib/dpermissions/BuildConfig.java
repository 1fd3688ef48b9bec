package com.selraro.lib.dpermissions;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
