/*
 * Stand-in for the Getui push SDK's command result (com.igexin.sdk.message.GTCmdMessage): the answer to a command
 * the app sent, its kind given by the action code.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {

    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
