/*
 * Class with one message field; its private constructor blocks outside instantiation.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

public class SystemExceptionHandler{


    private String message = "";

    private SystemExceptionHandler() {
    }
}
