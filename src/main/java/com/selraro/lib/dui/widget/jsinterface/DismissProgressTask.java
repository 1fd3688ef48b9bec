/*
 * Dismisses the owner's progress dialog; exceptions are printed instead of thrown.
 */
package com.selraro.lib.dui.widget.jsinterface;

class DismissProgressTask implements Runnable {
    DUICommonInterface owner;

    @Override
    public void run() {
        try {
            owner.dialogHelper.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
