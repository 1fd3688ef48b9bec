/*
 * Called by QRCodeView from the box's click listener, only while it is not scanning.
 */
package com.selraro.lib.dui.widget.scancode.utils;

/**
 * Told when the stopped scanner's mask ("点击扫描") is tapped.
 */
public interface ScanMaskCallBack {
    void onMaskViewClick();
}
