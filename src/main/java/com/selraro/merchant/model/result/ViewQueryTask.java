/*
 * Pairs a layout id with the view ids to look up in it; the caller's array is stored, not copied.
 */
package com.selraro.merchant.model.result;

public class ViewQueryTask {
    public int resLayoutId;
    public int[] queryedViewId;

    public ViewQueryTask(int resLayoutId, int[] queryedViewId) {
        this.resLayoutId = resLayoutId;
        this.queryedViewId = queryedViewId;
    }
}
