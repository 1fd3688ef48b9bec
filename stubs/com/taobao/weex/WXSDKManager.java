/*
 * Stand-in for the Weex SDK's manager singleton (com.taobao.weex.WXSDKManager). It keeps the live instances by id and the
 * adapters of the start-up configuration.
 */
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.ui.WXRenderManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {

    private static final WXSDKManager INSTANCE = new WXSDKManager();

    private final WXRenderManager renderManager = new WXRenderManager();
    private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();
    private volatile InitConfig initConfig;

    private WXSDKManager() {
    }

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    /** The render manager. */
    public WXRenderManager getWXRenderManager() {
        return renderManager;
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : instances.get(instanceId);
    }

    void setInitConfig(InitConfig config) {
        this.initConfig = config;
    }

    /**
     * This stub gives null when no configuration or adapter was set, where Weex falls back to a
     * default HTTP adapter.
     */
    IWXHttpAdapter getIWXHttpAdapter() {
        InitConfig config = initConfig;
        return config == null ? null : config.getHttpAdapter();
    }

    void addInstance(WXSDKInstance instance) {
        instances.put(instance.getInstanceId(), instance);
    }

    void removeInstance(WXSDKInstance instance) {
        instances.remove(instance.getInstanceId());
    }
}
