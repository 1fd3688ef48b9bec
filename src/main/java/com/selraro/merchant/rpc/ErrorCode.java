/*
 * Declares a public class with no fields or methods in the rpc package.
 */
package com.selraro.merchant.rpc;

public class ErrorCode {
}
