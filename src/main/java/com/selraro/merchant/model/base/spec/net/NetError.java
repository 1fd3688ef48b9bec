/*
 * Plain pair of code and message; nothing in it checks or maps the code.
 */
package com.selraro.merchant.model.base.spec.net;

/**
 * A failed request: the server's error code and its message.
 */
public class NetError {
    public int code;
    public String msg;

    public NetError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
