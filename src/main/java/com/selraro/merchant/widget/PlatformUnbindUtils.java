/*
 * Keeps process-wide static state for an overlay view added through the WindowManager. dismiss()
 * removes that view only when isShowing is true and a view is held, then clears the flag so a
 * repeat call does nothing.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class PlatformUnbindUtils {
    private static View overlayView = null;

    //顶级的窗口管理。你可以使用Context.getSystemService(Context.WINDOW_SERVICE)获取它。
    // 不同类型的窗口放置在Z序的特定的范围。也就是说，应用程序窗口总是在系统窗口下面，等等。
    //控制窗口的类型的常量为WindowManager.LayoutParams.type
    private static WindowManager windowManager = null;

    private static Context context = null;

    public static Boolean isShowing = false;

    public static int displayState = 0;

    public static void dismiss(){
        if(isShowing && overlayView != null){
            windowManager.removeView(overlayView);
            isShowing = false;
        }
    }
}
