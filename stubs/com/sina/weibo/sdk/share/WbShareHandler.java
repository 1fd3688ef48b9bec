// Stand-in for the Weibo SDK's (4.x) com.sina.weibo.sdk.share.WbShareHandler. Weibo is another app and is not
// installed here: shareMessage has nowhere to send the message and sends nothing. doResultIntent hands the
// callback the result an intent carries back from Weibo (int extra EXTRA_RESULT: RESULT_SUCCESS,
// RESULT_CANCEL or RESULT_FAIL); an intent without one reports nothing.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    public static final String EXTRA_RESULT = "weibo_share_result";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        return true;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_SUCCESS:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            // Any result code but success or cancel is reported as a failure, including codes this
            // class does not define.
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
