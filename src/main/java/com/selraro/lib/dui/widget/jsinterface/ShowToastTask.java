/*
 * Shows a toast through toastWithImage with the flag set to false. The msg param falls back to
 * "toast" when absent or empty, and any failure, such as a non-string msg, is printed instead of
 * thrown.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.text.TextUtils;

class ShowToastTask implements Runnable {
    String funcJson;
    DUICommonInterface owner;

    @Override
    public void run() {
        try {
            FuncInfo funcInfo = (owner.parseFuncInfo(funcJson));
            Object msgObject = funcInfo.params.get("msg");
            String msg = msgObject == null ? "toast" : (String) msgObject;
            if (TextUtils.isEmpty(msg)) {
                msg = "toast";
            }
            owner.dialogHelper.toastWithImage(msg, 0, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
