/*
 * Stand-in for the Weex SDK's engine entry (com.taobao.weex.WXSDKEngine, pre-0.19 API). Weex renders the app's
 * Weex pages with its JS engine, which can't run here; the stand-in keeps the start-up set-up and the registries of
 * modules and components, so that a page's module calls reach the modules the app registered.
 */
package com.taobao.weex;

import android.app.Application;
import android.text.TextUtils;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS = new ConcurrentHashMap<>();

    /**
     * Only the application and the configuration are recorded here, whereas Weex's initialize also
     * starts its JS framework.
     */
    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        WXSDKManager.getInstance().setInitConfig(config);
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        // This stub throws for a null module class, where Weex's registerModule returns false.
        if (TextUtils.isEmpty(moduleName) || moduleClass == null) {
            throw new WXException("module name and class are required: " + moduleName);
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass) throws WXException {
        if (TextUtils.isEmpty(type) || componentClass == null) {
            throw new WXException("component type and class are required: " + type);
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    static Class<? extends WXModule> getModuleClass(String moduleName) {
        return moduleName == null ? null : MODULES.get(moduleName);
    }

    static Class<? extends WXComponent> getComponentClass(String type) {
        return type == null ? null : COMPONENTS.get(type);
    }
}
