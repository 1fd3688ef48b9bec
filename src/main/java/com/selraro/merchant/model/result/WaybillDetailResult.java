/*
 * Waybill status code and text, with a list of NameValue detail rows.
 */
package com.selraro.merchant.model.result;

import java.util.ArrayList;

public class WaybillDetailResult {
    //  当前状态
    public int status;
    //  当前状态文案
    public String statusText;
    // 详细列表
    public ArrayList<NameValue> list;
}
