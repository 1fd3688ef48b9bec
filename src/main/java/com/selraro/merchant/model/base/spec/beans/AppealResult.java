/*
 * Appeal result with status codes and texts, the picture and batch flags, and a list of
 * AppealDetailItem entries, plus a debug toString.
 */
package com.selraro.merchant.model.base.spec.beans;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class AppealResult {
    public int status;
    public String statusText;
    public String statusTips;
    public int workOrderType;

    public int isAllowPicture;
    public int isBatchWorkorder;    // 1：显示批量申诉； 其他：不显示批量申诉
    public ArrayList<AppealDetailItem> list;

    /**
     * Compares against 1 exactly, so a value such as 2 also returns false.
     */
    public boolean isBatchWorkOrder() {
        return isBatchWorkorder == 1;
    }

    @Override
    public String toString() {
        MethodBeat.i(5947);

        // Leaves out isAllowPicture, and prints list through ArrayList.toString, which calls each
        // AppealDetailItem's toString.
        String result = "AppealResult{" +
                "status=" + status +
                ", statusText='" + statusText + '\'' +
                ", statusTips='" + statusTips + '\'' +
                ", workOrderType=" + workOrderType +
                ", list=" + list +
                ", isBatchWorkorder=" + isBatchWorkorder +
                '}';
        MethodBeat.o(5947);

        return result;
    }
}
