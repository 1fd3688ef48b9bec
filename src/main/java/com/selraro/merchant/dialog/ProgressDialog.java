package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.RotateAnimation;

/**
 * Shared static state read by the back-key listener in ProgressDialog$1.
 */
public class ProgressDialog {

    static Dialog dialog;

    static RotateAnimation spinAnimation;

    static Context context;

}
