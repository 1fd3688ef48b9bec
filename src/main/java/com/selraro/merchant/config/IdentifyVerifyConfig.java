/*
 * Declares an empty class with no fields, methods or state.
 */
package com.selraro.merchant.config;

public class IdentifyVerifyConfig {
}
