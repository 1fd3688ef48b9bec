/*
 * Embeds a ZXing-based scanner view in a WebView at page coordinates, starts scanning once camera
 * permission is granted, and reports scan results, mask taps and camera errors back to the page's
 * JavaScript. showScanView expects activity and webView to be set and must run before the delegate
 * callbacks, which use the scanView it creates. Page notifications go through invokeJsCallback,
 * which posts a javascript: URL on the UI thread.
 */
package com.selraro.lib.dui.widget.jsinterface;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selraro.lib.dui.widget.scancode.manager.BeepManager;
import com.selraro.lib.dui.widget.scancode.manager.CameraPermissionManager;
import com.selraro.lib.dui.widget.scancode.utils.BGAQRCodeUtil;
import com.selraro.lib.dui.widget.scancode.utils.ScanMaskCallBack;
import com.selraro.lib.dui.widget.scancode.view.QRCodeView;
import com.selraro.lib.dui.widget.scancode.view.ZXingView;
import com.taobao.weex.utils.WXViewUtils;

import java.util.HashMap;
import java.util.Map;

public class DUIScanViewInterface extends JSModule implements QRCodeView.Delegate {

  WebView webView;
  Activity activity;

  private ZXingView scanView;

  private CameraPermissionManager permissionManager;
  private BeepManager beepManager;

  FuncInfo funcInfo;

  /**
   * Page units are converted to pixels with WXViewUtils, and width and height are first reduced by
   * one, so a width of 100 is laid out as getRealPxByWidth(99).
   */
  void showScanView(int x, int y, int width, int height) {
    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
        (int) WXViewUtils.getRealPxByWidth(width - 1),
        (int) WXViewUtils.getRealPxByWidth(height - 1),
        (int) WXViewUtils.getRealPxByWidth(x),
        (int) WXViewUtils.getRealPxByWidth(y));

    scanView = new ZXingView(activity, null);
    scanView.setScanOffsets(0, 0, BGAQRCodeUtil.dp2px(activity, 15.0F));

    scanView.getScanBoxView().setHideMask(true);

    webView.addView(scanView, params);

    scanView.setDelegate(this);

    // A tap on the hidden mask calls Hybrid.scanMaskViewClick with an empty string argument.
    scanView.setScanMaskCallBack(new ScanMaskCallBack() {
      @Override
      public void onMaskViewClick() {
        Map<String, Object> params = new HashMap(1);
        invokeJsCallback("Hybrid.scanMaskViewClick", "");
      }
    });
    // The permission manager is created once and reused by later calls.
    if (permissionManager == null) {
      permissionManager = new CameraPermissionManager(activity);
    }
    if (permissionManager != null) {
      permissionManager.requestPermission(new CameraPermissionManager.GrantedCallback() {
        @Override
        public void onGranted() {
          // Scanning starts only after the grant, so a denied permission leaves the view idle.
          scanView.startScan();
        }
      });
    }
  }

  @Override
  public void onScanQRCodeSuccess(String result) {
    if (beepManager != null) {
      beepManager.playBeep();
    }

    invokeJsCallback("Hybrid.scanRQcode", result);
    // Scanning stops after the first decoded code, so each start reports one result.
    scanView.stopScan();
  }

  void invokeJsCallback(final String functionName, @NonNull final String argument) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The WebView may be gone by the time this runnable runs on the UI thread.
        if (webView == null) {
          return;
        }
        // the argument is passed as an escaped string literal
        String jsFunction = "javascript:" + functionName + "(" + JSON.toJSONString(argument).replace("%", "%25") + ")";

        // loadUrl percent-decodes the URL, which is why each % was sent as %25; a result of 50%
        // reaches the page unchanged.
        webView.loadUrl(jsFunction);
      }
    });
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    Toast.makeText(activity, "打开相机出错", Toast.LENGTH_LONG).show();

    Map<String, Object> params = new HashMap(1);
    params.put("result", "cancel");
    // Reports a cancel result to the page's stored callback, so funcInfo must be set by then.
    invokeCallback(activity, webView, params, funcInfo.callback);
  }

}
