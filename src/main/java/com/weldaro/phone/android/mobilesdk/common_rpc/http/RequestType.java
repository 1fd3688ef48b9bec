/*
 * Declares an empty class that has no fields, methods or behaviour.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

public class RequestType {
}
