/*
 * Result of the unfinished-order request, holding a list of orders that each carry only a string
 * id.
 */
package com.selraro.merchant.activity.errand.main.model.data;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

import java.util.List;

public class ProcessOrderListResp implements IKeepBean {
    public List<ProcessOrder> list;

    public static class ProcessOrder implements IKeepBean {
        public String id;
    }
}
