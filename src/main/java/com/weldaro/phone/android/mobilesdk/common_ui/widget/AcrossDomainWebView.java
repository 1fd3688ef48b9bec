/*
 * WebView subclass that tries to let its pages script across origins by reaching into WebView
 * internals with reflection and registering schemes as local. The three methods form one chain
 * from setAllowAcrossDomain41 down to enableAcrossDomainFallback. Each step catches its own
 * exceptions, so the caller never learns which path, if any, took effect.
 */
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
            // getDeclaredField searches only WebView's own fields; if the field is absent, the
            // exception leads to the fallback.
            Field mWebViewCoreField = WebView.class.getDeclaredField ("mWebViewCore");
            mWebViewCoreField.setAccessible (true);
            // A null value makes the next getClass() throw, and the same catch turns that into the
            // fallback too.
            Object mWebViewCoreObject = mWebViewCoreField.get (this);
            Method mWebViewCoreMethod = mWebViewCoreObject.getClass ()
                    .getDeclaredMethod ("nativeRegisterURLSchemeAsLocal", String.class);
            mWebViewCoreMethod.setAccessible (true);
            // If http registers but the https call throws, http stays registered and the fallback
            // still runs.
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
            // Looked up on the provider's runtime class, so the field must be declared on that
            // exact class, not inherited.
            Field mWebViewCoreField = mProviderObject.getClass ().getDeclaredField ("mWebViewCore");
            mWebViewCoreField.setAccessible (true);
            Object mWebViewCoreObject = mWebViewCoreField.get (mProviderObject);
            Field mNativeClassField = mProviderObject.getClass ().getDeclaredField ("mNativeClass");
            mNativeClassField.setAccessible (true);
            // The native handle comes from the provider and is passed as the int first argument;
            // invoke unboxes it.
            Object mNativeClassObject = mNativeClassField.get (mProviderObject);
            Method mWebViewCoreMethod = mWebViewCoreObject.getClass ()
                    .getDeclaredMethod ("nativeRegisterURLSchemeAsLocal", int.class, String.class);
            mWebViewCoreMethod.setAccessible (true);
            mWebViewCoreMethod.invoke (mWebViewCoreObject, mNativeClassObject, "http");
            mWebViewCoreMethod.invoke (mWebViewCoreObject, mNativeClassObject, "https");
        } catch (Exception e) {
            // This catch also covers a missing mProvider or mNativeClass, so the older path is
            // tried whenever any lookup here fails.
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
            // Turns on universal access from file URLs; a missing method is caught silently, and
            // the content registration below still runs.
            Method setUniversalAccessMethod = this.getSettings ().getClass ().getMethod ("setAllowUniversalAccessFromFileURLs", new Class[]{Boolean.TYPE});
            if (setUniversalAccessMethod != null) {
                setUniversalAccessMethod.invoke (this.getSettings (), new Object[]{Boolean.valueOf (true)});
            }
        } catch (Exception ignored) {
        }

        try {
            // Walks getWebViewProvider, then getWebViewCore, then the core's (int, String)
            // register method and its mNativeClass field, and registers content as a local scheme.
            // A null at any step ends the walk without an error.
            Method getProviderMethod = this.getClass ().getMethod ("getWebViewProvider", new Class[0]);
            if (getProviderMethod != null) {
                Object provider = getProviderMethod.invoke (this, new Object[0]);
                Method getCoreMethod = null;
                Method registerMethod = null;
                Object webViewCore = null;
                if (provider != null) {
                    getCoreMethod = provider.getClass ().getMethod ("getWebViewCore", new Class[0]);
                }

                if (getCoreMethod != null) {
                    webViewCore = getCoreMethod.invoke (provider, new Object[0]);
                }

                if (webViewCore != null) {
                    registerMethod = webViewCore.getClass ().getDeclaredMethod ("nativeRegisterURLSchemeAsLocal", new Class[]{Integer.TYPE, String.class});
                }
                if (registerMethod != null) {
                    Field nativeClassField = webViewCore.getClass ().getDeclaredField ("mNativeClass");
                    if (nativeClassField != null) {
                        nativeClassField.setAccessible (true);
                        registerMethod.setAccessible (true);
                        Object nativeClass = nativeClassField.get (webViewCore);
                        registerMethod.invoke (webViewCore, new Object[]{nativeClass, "content"});
                    }
                }
            }
        } catch (Exception e) {
            try {
                // When that walk throws, tries WebView's own mWebViewCore field with the
                // one-argument register method; a failure here is only printed.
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
