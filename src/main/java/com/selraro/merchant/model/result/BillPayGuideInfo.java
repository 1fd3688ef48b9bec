/*
 * Holds the text of a bill payment prompt, its button label and earliestMonth as an int. getTest
 * returns a new instance filled with fixed sample values, which is useful for showing the prompt
 * with known content.
 */
package com.selraro.merchant.model.result;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;
import com.tencent.matrix.trace.core.MethodBeat;

public class BillPayGuideInfo implements IKeepBean {
    public String title;//账单支付
    public String message;//您1月、11月、12月的月结账单未结清，为了避免影响与您的合作，请尽快完成支付
    public String buttonMsg;//去支付
    public int earliestMonth;//欠费月份

    public static BillPayGuideInfo getTest() {
        MethodBeat.i(5746);
        BillPayGuideInfo info = new BillPayGuideInfo();
        info.title = "账单支付";
        info.message = "您10月、11月、12月账单未结清，为了避免影响与您的合作，请尽快完成支付";
        info.buttonMsg = "去支付";
        info.earliestMonth = 201812;
        MethodBeat.o(5746);
        return info;
    }
}
