/*
 * Declares a single constant, All, for the networks a download may use.
 */
package com.selraro.merchant.service;

/**
 * Which networks the update download may use.
 */
public enum NetworkType {
    All
}
