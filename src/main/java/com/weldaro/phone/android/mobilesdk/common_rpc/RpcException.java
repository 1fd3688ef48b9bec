/*
 * Carries code, msg and extraMsg to AbstractRpcExcutor.handleError, which passes all three to
 * onRpcException.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc;

/**
 * An error answer of the server (status code, message for the user, extra message), or a local
 * failure that carries only a message.
 */
public class RpcException extends RuntimeException {
    private int code;
    private String msg;
    private String extraMsg;

    /**
     * Leaves code at 0 and extraMsg null.
     */
    public RpcException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public RpcException(int code, String msg) {
        // extraMsg stays null.
        this(code, msg, null);
    }

    public RpcException(int code, String msg, String extraMsg) {
        // getMessage returns the same text as getMsg.
        super(msg);
        this.code = code;
        this.msg = msg;
        this.extraMsg = extraMsg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getExtraMsg() {
        return extraMsg;
    }
}
