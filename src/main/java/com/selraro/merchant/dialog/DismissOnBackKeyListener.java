/*
 * Returns true for the back key so a dialog using it consumes back presses instead of canceling;
 * all other keys return false and get the default handling.
 */
package com.selraro.merchant.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return false;
    }
}
