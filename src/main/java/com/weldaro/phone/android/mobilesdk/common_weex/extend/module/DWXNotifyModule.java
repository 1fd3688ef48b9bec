/*
 * Bridges Weex pages to a shared notification registry and to EventBus. Pages register and
 * unregister callbacks by tag, together with the hosting activity's Weex event id. postMessage
 * sends a map both as a WXNotifyEvent on the default EventBus and to the NotifyDataManager that
 * holds those registrations.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.extend.module;

import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_weex.model.WXNotifyEvent;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class DWXNotifyModule extends WXModule {

    /**
     * Static, so all module instances share it; each constructor call reassigns it from
     * getInstance.
     */
    private static NotifyDataManager notifyDataManager;

    public DWXNotifyModule(){
        MethodBeat.i(28467);
        notifyDataManager = NotifyDataManager.getInstance();
        MethodBeat.o(28467);
    }

    @JSMethod
    public void registerMessage(String tag,JSCallback callback) {
        MethodBeat.i(28468);
        // Registration needs a BaseActivity to supply the event id; in any other context the call
        // is dropped without notice.
        if (!(mWXSDKInstance.getContext() instanceof BaseActivity)) {
            MethodBeat.o(28468);
            return;
        }
        int eventId = ((BaseActivity) mWXSDKInstance.getContext()).getWeexEventId();
        notifyDataManager.register(tag, eventId, callback);
        MethodBeat.o(28468);
    }

    @JSMethod
    public void unregisterMessage(String tag) {
        MethodBeat.i(28469);
        if (!(mWXSDKInstance.getContext() instanceof BaseActivity)) {
            MethodBeat.o(28469);
            return;
        }
        int eventId = ((BaseActivity) mWXSDKInstance.getContext()).getWeexEventId();
        notifyDataManager.unregister(tag, eventId);
        MethodBeat.o(28469);
    }

    @JSMethod
    public void unregisterMessageAll(String tag) {
        MethodBeat.i(28470);
        // Unlike the two calls above, this needs no BaseActivity and passes only the tag, with no
        // event id.
        notifyDataManager.unregisterAll(tag);
        MethodBeat.o(28470);
    }

    @JSMethod
    public void postMessage(String tag, HashMap<String, Object> param) {
        MethodBeat.i(28471);
        // The map is serialised once, and the same JSON string goes to both the WXNotifyEvent and
        // notifyDataManager.notifyMessage.
        String data = JsonUtils.toJson(param);
        EventBus.getDefault().post(new WXNotifyEvent(tag, data));
        notifyDataManager.notifyMessage(tag,data);
        MethodBeat.o(28471);
    }

}
