/*
 * Shows a toast with the image flag set to true. The msg param falls back to "toast" when absent
 * or empty, and a non-string msg or any other failure is printed instead of shown.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.text.TextUtils;

class ShowImageToastTask implements Runnable {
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
            owner.dialogHelper.toastWithImage(msg, 0, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
