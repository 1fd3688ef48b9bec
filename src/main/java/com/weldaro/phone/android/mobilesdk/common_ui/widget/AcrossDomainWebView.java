package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tencent.matrix.trace.core.MethodBeat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @description: 实现WebView跨域
 */
public class AcrossDomainWebView extends WebView {

    public AcrossDomainWebView(Context context) {
        super(context);
    }

    public AcrossDomainWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AcrossDomainWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AcrossDomainWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    /**
     * 通过 mWebViewCore 把 http/https 注册为本地 scheme，实现跨域脚本访问；失败时走回退方案
     */
    public void setAllowAcrossDomain(){
        MethodBeat.i(53640);
        try {
            Field mWebViewCoreField = WebView.class.getDeclaredField ("mWebViewCore");
            mWebViewCoreField.setAccessible (true);
            Object mWebViewCoreObject = mWebViewCoreField.get (this);
            Method mWebViewCoreMethod = mWebViewCoreObject.getClass ()
                    .getDeclaredMethod ("nativeRegisterURLSchemeAsLocal", String.class);
            mWebViewCoreMethod.setAccessible (true);
            mWebViewCoreMethod.invoke (mWebViewCoreObject, "http");
            mWebViewCoreMethod.invoke (mWebViewCoreObject, "https");
        } catch (Exception e) {
            enableAcrossDomainFallback ();
        }
        MethodBeat.o(53640);
    }

    /**
     * 通过 mProvider 中的 mWebViewCore 把 http/https 注册为本地 scheme；失败时调用 setAllowAcrossDomain
     */
    public void setAllowAcrossDomain41(){
        MethodBeat.i(53641);
        try {
            Field mProviderField = WebView.class.getDeclaredField ("mProvider");
            mProviderField.setAccessible (true);
            Object mProviderObject = mProviderField.get (this);
            Field mWebViewCoreField = mProviderObject.getClass ().getDeclaredField ("mWebViewCore");
            mWebViewCoreField.setAccessible (true);
            Object mWebViewCoreObject = mWebViewCoreField.get (mProviderObject);
            Field mNativeClassField = mProviderObject.getClass ().getDeclaredField ("mNativeClass");
            mNativeClassField.setAccessible (true);
            Object mNativeClassObject = mNativeClassField.get (mProviderObject);
            Method mWebViewCoreMethod = mWebViewCoreObject.getClass ()
                    .getDeclaredMethod ("nativeRegisterURLSchemeAsLocal", int.class, String.class);
            mWebViewCoreMethod.setAccessible (true);
            mWebViewCoreMethod.invoke (mWebViewCoreObject, mNativeClassObject, "http");
            mWebViewCoreMethod.invoke (mWebViewCoreObject, mNativeClassObject, "https");
        } catch (Exception e) {
            setAllowAcrossDomain ();
        }
        MethodBeat.o(53641);
    }


    /**
     * 回退方案：开启文件 URL 的通用访问，并把 content 注册为本地 scheme
     */
    private void enableAcrossDomainFallback() {
        MethodBeat.i(53642);
        try {
            Method mt = this.getSettings ().getClass ().getMethod ("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
            if (mt != null) {
                mt.invoke (this.getSettings (), new Object[]{Boolean.valueOf (true)});
            }
        } catch (Exception ignored) {
        }

        try {
            Method ex = this.getClass ().getMethod ("getWebViewProvider", new Class[0]);
            if (ex != null) {
                Object repV = ex.invoke (this, new Object[0]);
                Method mthEx = null;
                Method m = null;
                Object webViewCore = null;
                if (repV != null) {
                    mthEx = repV.getClass ().getMethod ("getWebViewCore", new Class[0]);
                }

                if (mthEx != null) {
                    webViewCore = mthEx.invoke (repV, new Object[0]);
                }

                if (webViewCore != null) {
                    m = webViewCore.getClass ().getDeclaredMethod ("nativeRegisterURLSchemeAsLocal", new Class[]{Integer.TYPE, String.class});
                }
                if (m != null) {
                    Field fMnative = webViewCore.getClass ().getDeclaredField ("mNativeClass");
                    if (fMnative != null) {
                        fMnative.setAccessible (true);
                        m.setAccessible (true);
                        Object nativeClass = fMnative.get (webViewCore);
                        m.invoke (webViewCore, new Object[]{nativeClass, "content"});
                    }
                }
            }
        } catch (Exception e) {
            try {
                Field webViewCoreField = WebView.class.getDeclaredField ("mWebViewCore");
                webViewCoreField.setAccessible (true);
                Object webViewCoreObject = webViewCoreField.get (this);
                Method method = null;
                if (webViewCoreObject != null) {
                    method = webViewCoreObject.getClass ().getDeclaredMethod ("nativeRegisterURLSchemeAsLocal", new Class[]{String.class});
                }

                if (method != null) {
                    method.setAccessible (true);
                    method.invoke (webViewCoreObject, new Object[]{"content"});
                }
            } catch (Exception e1) {
                System.out.println ("e.msg:" + e1.getMessage ());
            }
        }
        MethodBeat.o(53642);
    }

}
