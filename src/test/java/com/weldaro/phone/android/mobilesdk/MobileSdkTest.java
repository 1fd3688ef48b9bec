package com.weldaro.phone.android.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.AppRun;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexNavBarActivity;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.weldaro.phone.android.mobilesdk.logagent.StorageStateInfo;
import com.weldaro.share.CallbackEvent;
import com.weldaro.share.ShareEvent;
import com.weldaro.share.ShareManager;
import com.weldaro.share.SharePanel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The DCommon alert on a Weex page, the share panel, the DNotifyChannel module and the behaviour log's attributes. */
@RunWith(RobolectricTestRunner.class)
public class MobileSdkTest {

    private final List<Object> answers = new ArrayList<>();
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(data);
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(data);
        }
    };

    private static WXSDKInstance page(Class<? extends BaseActivity> screen) {
        return new WXSDKInstance(Robolectric.buildActivity(screen).setup().get());
    }

    @Test
    public void alertOfThePageShowsItsMessageAndAnswersTheButton() throws Exception {
        // the activity centre's page, which the stand-in's config lists, with its bundle from the server
        WeexNavBarActivity screen = (WeexNavBarActivity) AppRun.open(AppRun.weexPage("/shopActivityCenter/shopActivityCenterView.js"));
        ViewGroup container = (ViewGroup) screen.findViewById(com.weldaro.phone.android.mobilesdk.common_weex.R.id.b);
        for (int i = 0; i < 100 && container.getChildCount() == 0; i++) {
            AppRun.run(100);  // rendered, as a page is when it calls
        }
        WXSDKInstance page = ReflectionHelpers.getField(screen, "weexInstance");
        page.callModuleMethod("DCommon", "alert", "Title", "Message", "OK", "Cancel", true, callback);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(screen.isFinishing());
        assertTrue(screen.isAlertShowing());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[confirm]", answers.toString());
    }

    @Test
    public void requestUrlOfThePageCarriesItsParametersAndSign() {
        WXSDKInstance page = page(WeexNavBarActivity.class);
        HashMap<String, Object> api = new HashMap<>();
        api.put("servicesName", "order/list");
        page.callModuleMethod("DCommon", "requestUrl", api, Collections.singletonMap("orderId", 5), callback);
        assertEquals(1, answers.size());
        String url = String.valueOf(answers.get(0));
        assertTrue(url, url.contains("order/list?cityId="));
        assertTrue(url, url.contains("&orderId=5&token="));
        assertTrue(url, url.contains("&sign="));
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

    @Subscribe
    public void onShare(ShareEvent event) {
        answers.add(ReflectionHelpers.getField(event, "platform") + " " + ReflectionHelpers.getField(event, "result"));
    }

    @Test
    public void panelReportsTheReturnOfAShareAfterAnEarlierShareReportedItsResult() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.share(host, Collections.singletonList("email"), 1, "t", "c", "http://x", "", null);
        ActivityController<SharePanel> panel = Robolectric.buildActivity(SharePanel.class, shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView grid = (RecyclerView) panel.get().findViewById(com.weldaro.share.R.id.titleId);
        EventBus.getDefault().register(this);
        try {
            grid.getChildAt(0).performClick();
            panel.pause();
            EventBus.getDefault().post(new CallbackEvent());  // the platform reported this share's result
            panel.resume();
            grid.getChildAt(0).performClick();
            panel.pause().resume();
            assertEquals("[email return]", answers.toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void postedMessageReachesThePageRegisteredOnItsChannel() {
        WXSDKInstance listening = page(WeexNavBarActivity.class);
        WXSDKInstance posting = page(WeexNavBarActivity.class);
        listening.callModuleMethod("DNotifyChannel", "registerMessage", "orders", callback);
        HashMap<String, Object> message = new HashMap<>();
        message.put("id", 7);
        posting.callModuleMethod("DNotifyChannel", "postMessage", "orders", message);
        posting.callModuleMethod("DNotifyChannel", "postMessage", "other", message);
        assertEquals(1, answers.size());
        assertTrue(String.valueOf(answers.get(0)).contains("\"id\":7"));

        listening.callModuleMethod("DNotifyChannel", "unregisterMessage", "orders");
        posting.callModuleMethod("DNotifyChannel", "postMessage", "orders", message);
        assertEquals(1, answers.size());
    }

    @Test
    public void behaviourLogAttributesHoldTheNetworkType() {
        StorageStateInfo.getInstance().loadDeviceInfo(RuntimeEnvironment.getApplication());
        assertEquals(NetworkUtils.getNetworkType(RuntimeEnvironment.getApplication()),
                StorageStateInfo.getInstance().getAttribute("networkType"));
    }
}
