/*
 * Stand-in for the Weex SDK's page instance (com.taobao.weex.WXSDKInstance, pre-0.19 API). A real instance runs the
 * page's JS bundle and builds its views; here no JS runs. The stand-in loads the bundle (from a file, or through the
 * registered IWXHttpAdapter), hands the page host a root view and reports render success or failure to the render
 * listener; a page's module calls reach the registered modules through callModuleMethod.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.ui.component.NestedContainer;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.utils.WXLogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {

    public static final String ERROR_NETWORK = "wx_network_error";
    public static final String ERROR_RENDER = "wx_render_error";

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final String instanceId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> modules = new ConcurrentHashMap<>();
    private final Map<String, WXComponent> components = new ConcurrentHashMap<>();
    private IWXRenderListener renderListener;
    private volatile boolean destroyed;
    private boolean layoutPending;

    public WXSDKInstance(Context context) {
        this.context = context;
        this.instanceId = String.valueOf(NEXT_ID.getAndIncrement());
        WXSDKManager.getInstance().addInstance(this);
    }

    /** The context the page lives in. */
    public Context getContext() {
        return context;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /** Obfuscated flag that DOM actions set before they post a render task; the stand-in only keeps it. */
    public void c(boolean value) {
        layoutPending = value;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * Renders a loaded bundle. A body that is no Weex bundle (one opens with its framework header,
     * "// { \"framework\": ... }"), an HTML page or an empty body, is a render failure.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(template) || !template.trim().matches("(?s)// *\\{ *\"framework\".*")) {
            reportException(ERROR_RENDER, "no Weex bundle for page " + pageName);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || renderListener == null) {
                    return;
                }
                // The root is always an empty FrameLayout, and the size reported is the whole
                // display's, not the laid-out page size that Weex reports.
                FrameLayout root = new FrameLayout(context);
                renderListener.onViewCreated(WXSDKInstance.this, root);
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                renderListener.onRenderSuccess(WXSDKInstance.this, metrics.widthPixels, metrics.heightPixels);
            }
        });
    }

    /**
     * Loads the bundle at url and renders it: a file path or file: URL is read from disk, anything else is fetched
     * through the IWXHttpAdapter of the start-up configuration.
     */
    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options,
                            final String jsonInitData, final WXRenderStrategy flag) {
        if (TextUtils.isEmpty(url)) {
            reportException(ERROR_NETWORK, "no bundle url for page " + pageName);
            return;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            try {
                render(pageName, readFile(new File(uri.getPath())), options, jsonInitData, flag);
            } catch (IOException e) {
                reportException(ERROR_NETWORK, "cannot read bundle " + url + ": " + e.getMessage());
            }
            return;
        }
        IWXHttpAdapter adapter = WXSDKManager.getInstance().getIWXHttpAdapter();
        if (adapter == null) {
            reportException(ERROR_NETWORK, "no http adapter to fetch " + url);
            return;
        }
        WXRequest request = new WXRequest();
        request.url = url;
        request.method = "GET";
        request.paramMap = new HashMap<>();
        adapter.sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpUploadProgress(int uploadProgress) {
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                if (response != null && isSuccess(response.statusCode) && response.originalData != null
                        && response.originalData.length > 0) {
                    render(pageName, new String(response.originalData, StandardCharsets.UTF_8), options,
                            jsonInitData, flag);
                } else {
                    reportException(ERROR_NETWORK, response == null ? "no response for " + url
                            : "fetch of " + url + " failed: " + response.statusCode + " " + response.errorMsg);
                }
            }
        });
    }

    /**
     * A module call from the page: runs the @JSMethod named methodName of the module registered as moduleName, on
     * this instance's module object, with args converted to the method's parameter types (a JSCallback is passed as
     * it is). A method marked for the UI thread runs there. Returns the method's result when it ran at once.
     */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        if (destroyed) {
            return null;
        }
        final WXModule module = getModule(moduleName);
        if (module == null) {
            WXLogUtils.e("WXSDKInstance", "no module registered as " + moduleName);
            return null;
        }
        final Method method = findJSMethod(module.getClass(), methodName);
        if (method == null) {
            WXLogUtils.e("WXSDKInstance", "module " + moduleName + " has no JS method " + methodName);
            return null;
        }
        final Object[] params = convertArgs(method, args == null ? new Object[0] : args);
        JSMethod jsMethod = method.getAnnotation(JSMethod.class);
        boolean uiThread = jsMethod.uiThread();
        if (uiThread && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(module, method, params);
                }
            });
            return null;
        }
        return invoke(module, method, params);
    }

    /** Sends an event of a component to the page's JS, which the stand-in does not run: it is logged. */
    public void fireEvent(String elementRef, String type, Map<String, Object> data) {
        WXLogUtils.d("event " + type + " on " + elementRef + " of instance " + instanceId + ": " + data);
    }

    /** Sends a global event to the page's JS, which the stand-in does not run: it is logged. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        WXLogUtils.d("global event " + eventName + " of instance " + instanceId + ": " + params);
    }

    /** The page's root component; none, as the stand-in builds no components from the bundle. */
    public WXComponent getRootComponent() {
        return null;
    }

    public WXComponent getComponent(String ref) {
        return ref == null ? null : components.get(ref);
    }

    /**
     * These lifecycle calls do nothing here, while Weex passes them on to the page's modules and
     * components.
     */
    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    /** Hands an activity result to the modules of this page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : new ArrayList<>(modules.values())) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityDestroy() {
        destroyed = true;
        renderListener = null;
        modules.clear();
        for (WXComponent component : new ArrayList<>(components.values())) {
            component.destroy();
        }
        components.clear();
        WXSDKManager.getInstance().removeInstance(this);
    }

    public void addComponent(String ref, WXComponent component) {
        if (ref != null) {
            components.put(ref, component);
        }
    }

    private WXModule getModule(String moduleName) {
        WXModule module = modules.get(moduleName);
        if (module != null) {
            return module;
        }
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleName);
        if (moduleClass == null) {
            return null;
        }
        try {
            module = moduleClass.newInstance();
        } catch (ReflectiveOperationException e) {
            WXLogUtils.e("cannot create module " + moduleName, e);
            return null;
        }
        module.mWXSDKInstance = this;
        modules.put(moduleName, module);
        return module;
    }

    private static Method findJSMethod(Class<?> moduleClass, String methodName) {
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                return method;
            }
        }
        return null;
    }

    private static Object[] convertArgs(Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Type[] genericTypes = method.getGenericParameterTypes();
        Object[] params = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object arg = i < args.length ? args[i] : null;
            if (arg == null) {
                params[i] = types[i].isPrimitive() ? Array.get(Array.newInstance(types[i], 1), 0) : null;
            } else if (types[i].isInstance(arg)) {
                params[i] = arg;
            } else {
                params[i] = TypeUtils.cast(arg, genericTypes[i], ParserConfig.getGlobalInstance());
            }
        }
        return params;
    }

    private static Object invoke(WXModule module, Method method, Object[] params) {
        try {
            return method.invoke(module, params);
        } catch (ReflectiveOperationException e) {
            WXLogUtils.e("JS method " + method.getName() + " failed", e.getCause() != null ? e.getCause() : e);
            return null;
        }
    }

    private void reportException(final String errCode, final String msg) {
        WXLogUtils.e("WXSDKInstance", msg);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && renderListener != null) {
                    renderListener.onException(WXSDKInstance.this, errCode, msg);
                }
            }
        });
    }

    private static boolean isSuccess(String statusCode) {
        try {
            int code = Integer.parseInt(statusCode);
            return code >= 200 && code < 300;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[(int) file.length()];
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /** Told when a page nests another instance. */
    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }
}
