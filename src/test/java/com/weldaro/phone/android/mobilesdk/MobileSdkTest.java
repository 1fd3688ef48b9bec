package com.weldaro.phone.android.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.weldaro.phone.android.mobilesdk.common_weex.extend.module.DWXNotifyModule;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.weldaro.share.ShareManager;
import com.weldaro.share.SharePanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The mobilesdk base screen (alerts), J29 share panel and the J28 DNotifyChannel module. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DwdApplication.class)
public class MobileSdkTest {

    public static class Screen extends BaseActivity {
    }

    private static Screen screen() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup().get();
    }

    @Test
    public void alertOfTheBaseScreenShowsItsTitleAndMessage() {
        Screen screen = screen();
        screen.alert("Title", "Message", "OK", null, "Cancel", null);
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertTrue(screen.isAlertShowing());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void shareOpensThePanelWithTheAskedChannels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.share(host, Arrays.asList("wechat", "qq", "email"), 1, "t", "c", "http://x", "", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SharePanel.class.getName(), intent.getComponent().getClassName());

        SharePanel panel = Robolectric.buildActivity(SharePanel.class, intent).setup().get();
        RecyclerView grid = (RecyclerView) panel.findViewById(com.weldaro.share.R.id.titleId);
        assertEquals(3, grid.getAdapter().getItemCount());
        panel.finish();
    }

    @Test
    public void postedMessageReachesThePageRegisteredOnItsChannel() {
        Screen screen = screen();
        DWXNotifyModule module = new DWXNotifyModule();
        module.mWXSDKInstance = new WXSDKInstance(screen);
        final List<Object> received = new ArrayList<>();
        module.registerMessage("orders", new JSCallback() {
            @Override
            public void invoke(Object data) {
                received.add(data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                received.add(data);
            }
        });
        HashMap<String, Object> message = new HashMap<>();
        message.put("id", 7);
        module.postMessage("orders", message);
        module.postMessage("other", message);
        assertEquals(1, received.size());
        assertTrue(String.valueOf(received.get(0)).contains("\"id\":7"));

        module.unregisterMessage("orders");
        module.postMessage("orders", message);
        assertEquals(1, received.size());
    }
}
