/*
 * Declares a class holding a nested builder class; neither has fields or methods.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

public class CustomPopWindow {

    public static class PopupWindowBuilder {

    }
}
