/*
 * Shows the progress dialog with the msg param, or the default text below when msg is missing or
 * empty. Failures are printed and swallowed. DismissProgressTask closes the dialog.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.text.TextUtils;

class ShowLoadingTask implements Runnable {
    String funcJson;
    DUICommonInterface owner;

    @Override
    public void run() {
        try {
            FuncInfo funcInfo = (owner.parseFuncInfo(funcJson));
            String msg = (String) funcInfo.params.get("msg");
            if (TextUtils.isEmpty(msg)) {
                msg = "加载中...";
            }
            owner.dialogHelper.showProgress(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
