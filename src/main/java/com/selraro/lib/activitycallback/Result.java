/*
 * Immutable holder of one activity result: the constructor sets every field once and the getters
 * only read them. Only data may be null, as when the finished activity returned no Intent.
 */
package com.selraro.lib.activitycallback;

import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * One activity result as the callbacks receive it: the request and result codes and the returned
 * Intent, with the InlineActivityResult that launched it.
 */
public class Result {
    private final InlineActivityResult inlineActivityResult;
    private final int requestCode;
    /**
     * requestCode is the code the launch was made with; resultCode is the one the finished
     * activity set, such as Activity.RESULT_OK or RESULT_CANCELED.
     */
    private final int resultCode;
    @Nullable
    private final Intent data;

    public Result(InlineActivityResult inlineActivityResult, int requestCode, int resultCode,
                  @Nullable Intent data) {
        this.inlineActivityResult = inlineActivityResult;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public InlineActivityResult getInlineActivityResult() {
        return inlineActivityResult;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Nullable
    public Intent getData() {
        return data;
    }
}
