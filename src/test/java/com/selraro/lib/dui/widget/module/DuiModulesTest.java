/*
 * Drives the DUINavBar and DUIBaseCommon modules through WXSDKInstance.callModuleMethod on
 * Robolectric activities. Every answer the modules send to the shared callback is recorded as a
 * JSON string. After each call the main looper is idled, so work queued on the main thread runs
 * before the assertions.
 */
package com.selraro.lib.dui.widget.module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.weldaro.duinavbar.R;
import com.weldaro.phone.android.mobilesdk.common_weex.activity.WeexNavBarActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** DUINavBar and DUIBaseCommon: a page styles its screen's nav bar and hears its clicks; an alert answers the button pressed. */
@RunWith(RobolectricTestRunner.class)
public class DuiModulesTest {

    /**
     * Collects answers in order. JUnit creates a new test object for each test, so each test
     * starts with an empty list.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * Records invoke and invokeAndKeepAlive alike, so the assertions hold whichever one a module
     * uses.
     */
    private final JSCallback callback = new JSCallback() {
        @Override
        public void invoke(Object data) {
            answers.add(JSON.toJSONString(data));
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            answers.add(JSON.toJSONString(data));
        }
    };

    @Test
    public void navBarTakesThePageStyleAndReportsClicks() {
        WeexNavBarActivity screen = Robolectric.buildActivity(WeexNavBarActivity.class).setup().get();
        new WXSDKInstance(screen).callModuleMethod("DUINavBar", "navBarInitStyle",
                JSON.parseObject("{\"title\":\"My orders\",\"rightTitle\":\"Filter\",\"visibility\":\"show\"}"), callback);
        // Lets the queued main-thread work run, so the nav bar shows the new texts before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("My orders", ((TextView) screen.getNavBar().findViewById(R.id.l)).getText().toString());
        TextView right = screen.getNavBar().findViewById(R.id.k);
        assertEquals("Filter", right.getText().toString());
        // Two clicks must give two answers, which shows the module keeps answering after the first
        // use of the callback.
        right.performClick();
        right.performClick();
        assertEquals("[{\"data\":{\"type\":\"rightClick\"}}, {\"data\":{\"type\":\"rightClick\"}}]", answers.toString());
    }

    @Test
    public void alertAnswersTheButtonPressed() {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WXSDKInstance weex = new WXSDKInstance(page);
        String options = "{\"title\":\"Cancel order\",\"msg\":\"Sure?\",\"positive\":\"Yes\",\"negative\":\"No\"}";

        weex.callModuleMethod("DUIBaseCommon", "alert", JSON.parseObject(options), callback);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A second alert opens a new dialog, which getLatestDialog then returns; the first was
        // answered with the negative button.
        weex.callModuleMethod("DUIBaseCommon", "alert", JSON.parseObject(options), callback);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the answer to the positive button is delivered before the check.
        shadowOf(Looper.getMainLooper()).idle();

        // The negative button answers cancel and the positive button answers confirm, in the order
        // pressed.
        assertEquals("[{\"data\":\"cancel\"}, {\"data\":\"confirm\"}]", answers.toString());
    }
}
