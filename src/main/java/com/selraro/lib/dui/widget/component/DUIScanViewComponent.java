/*
 * Puts a ZXingView camera scanner inside a Weex FrameLayout container and reports what it reads to
 * the page as events. initComponentHostView builds the container and, when the context is an
 * Activity, keeps that Activity and a BeepManager. The first setHostLayoutParams call posts
 * creation of the scanner at the laid-out size. The first scanHeight prop posts delegate wiring, a
 * camera permission request and the scan start. That second step uses zXingView, so it must run
 * after the layout step. Each step is guarded by an AtomicBoolean so it runs once.
 */
package com.selraro.lib.dui.widget.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selraro.lib.dui.widget.scancode.manager.BeepManager;
import com.selraro.lib.dui.widget.scancode.manager.CameraPermissionManager;
import com.selraro.lib.dui.widget.scancode.utils.BGAQRCodeUtil;
import com.selraro.lib.dui.widget.scancode.utils.ScanMaskCallBack;
import com.selraro.lib.dui.widget.scancode.view.QRCodeView;
import com.selraro.lib.dui.widget.scancode.view.ZXingView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DUIScanViewComponent extends WXVContainer<FrameLayout> implements QRCodeView.Delegate {
    private Activity mActivity;
    private CameraPermissionManager cameraPermissionManager;
    private BeepManager beepManager;
    private FrameLayout scanContainer;
    private ZXingView zXingView;
    /**
     * Set when the scanner view is created, so later layout passes do not build another one.
     */
    private AtomicBoolean isInited = new AtomicBoolean(false);
    /**
     * Set by the first scanHeight value; later values return at once, so permission is requested
     * and scanning started only once.
     */
    private AtomicBoolean isScaned = new AtomicBoolean(false);
    private int fakeBackgroundColor = Color.rgb(242, 238, 232);
    public DUIScanViewComponent(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    /**
     * The flag is flipped before posting, so a second call that arrives before the runnable runs
     * is still rejected.
     */
    @WXComponentProp(name = "scanHeight")
    public void setScanHeight(int scanHeight){
       if(isScaned.get()) return;
       isScaned.set(true);
       // Posted to the container's queue so the work runs after the current call returns;
       // zXingView must exist by then.
       scanContainer.postDelayed(new Runnable() {
           @Override
           public void run() {
               zXingView.setDelegate(DUIScanViewComponent.this);
               // Created lazily and then reused; it is built from mActivity, which is only set
               // when the host context is an Activity.
               if(cameraPermissionManager== null){
                   cameraPermissionManager = new CameraPermissionManager(mActivity);
               }
               cameraPermissionManager.requestPermission(new CameraPermissionManager.GrantedCallback() {
                   @Override
                   public void onGranted() {
                       zXingView.startScan();
                   }
               });
           }
        }, 0);
    }

    /**
     * Beeps, sends the decoded text under key result as scanCodeResult, then resumes scanning so
     * more codes can be read. For example, reading "abc" fires {result: "abc"}.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        beepManager.playBeep();
        Map<String, Object> params = new HashMap<>(1);
        params.put("result",result);
        getInstance().fireEvent(getRef(), "scanCodeResult", params);
        zXingView.resumeScan();
    }

    /**
     * Only logs the failure; no event reaches the page.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("aa", "打开相机出错");
    }

    @JSMethod(uiThread = true)
    public void flashlight(boolean on){
        if(on){
            zXingView.openFlashlight();
        } else {
            zXingView.closeFlashlight();
        }
    }

    @JSMethod(uiThread = true)
    public void openCloseScan(boolean open){
        if(open){
            zXingView.startScan();
        } else {
            zXingView.stopScan();
        }
    }

    @Override
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        // Never intercepts touches itself and, until a touch ends, asks ancestors not to intercept
        // either, so scrolling parents cannot take gestures from the scanner; ACTION_UP releases
        // the request.
        this.scanContainer = new FrameLayout(context){
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP){
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        };
        this.scanContainer.setBackgroundColor(fakeBackgroundColor);
        if(context instanceof  Activity){
            mActivity = (Activity) context;
            beepManager = new BeepManager(mActivity);
        }
        return scanContainer;
    }

    @Override
    protected void setHostLayoutParams(FrameLayout host, int width, int height, int left, int top, int right, int bottom) {
        // The superclass call runs on every pass; only the first pass builds the scanner.
        super.setHostLayoutParams(host, width, height, left, top, right, bottom);
        if(!isInited.get()){
            isInited.set(true);
            // The posted runnable captures width and height from this first call only; later size
            // changes do not resize the scanner.
            scanContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    zXingView = new ZXingView(getContext(), null);
                    zXingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // The offsets passed are 0, 0 and 15dp converted to pixels for this device.
                    zXingView.setScanOffsets(0, 0, BGAQRCodeUtil.dp2px(getContext(),15));
                    zXingView.getScanBoxView().setHideMask(true);
                    // The view is added one pixel smaller in each direction, so a 300x400 layout
                    // gives a 299x399 scanner.
                    scanContainer.addView(zXingView, new FrameLayout.LayoutParams(width - 1, height - 1));
                    // Taps on the mask area fire scanMaskViewClick with an empty map.
                    zXingView.setScanMaskCallBack(new ScanMaskCallBack() {
                        @Override
                        public void onMaskViewClick() {
                            HashMap<String, Object> data = new HashMap<>(1);
                            getInstance().fireEvent(getRef(), "scanMaskViewClick", data);
                        }
                    });
                }
            }, 0);
        }
    }

}
