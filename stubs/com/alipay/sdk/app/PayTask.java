// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (a billing service). pay answers unpaid: the order is
// not paid and the user is told so (resultStatus 6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";

    /**
     * Ignores the activity that the SDK would show its pay pages over.
     */
    public PayTask(Activity activity) {
    }

    /** Blocks like the SDK's call; the answer is in the form "resultStatus={..};memo={..};result={..}". */
    public String pay(String orderInfo, boolean showPayLoading) {
        return UNPAID;
    }
}
