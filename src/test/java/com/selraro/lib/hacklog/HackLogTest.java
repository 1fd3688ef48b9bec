package com.selraro.lib.hacklog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selraro.lib.dui.R;
import com.selraro.lib.dui.widget.scancode.ManualInputActivity;
import com.selraro.lib.hacklog.record.PageLog;
import com.selraro.lib.hacklog.record.TouchLog;
import com.selraro.lib.hacklog.task.LogConsumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** J31: the page and touch hooks hand each page step and each tap to the consumer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HackLogTest {

    @Test
    public void pageStepsAndClickAreLogged() throws InterruptedException {
        final List<PageLog> pages = new CopyOnWriteArrayList<>();
        final List<TouchLog> touches = new CopyOnWriteArrayList<>();
        HackLog.initialize(RuntimeEnvironment.getApplication(), new HackHelper.Builder()
                .setOpenPageHack(true)
                .setOpenTouchHack(true)
                .setConsumer(new LogConsumer() {
                    @Override
                    public void touchConsume(TouchLog log) {
                        touches.add(log);
                    }

                    @Override
                    public void pageConsume(PageLog log) {
                        pages.add(log);
                    }

                    @Override
                    public void hackError(String msg) {
                    }
                })
                .build());

        ManualInputActivity activity = Robolectric.buildActivity(ManualInputActivity.class).setup().get();
        View back = activity.findViewById(R.id.y);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f;
        float y = at[1] + back.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 100 && (pages.size() < 3 || touches.isEmpty()); i++) {
            Thread.sleep(20);
        }

        assertEquals("ManualInputActivity", pages.get(0).getName());
        assertEquals("activity", pages.get(0).getType());
        assertEquals("onCreate", pages.get(0).getMethod());
        assertEquals("onResume", pages.get(2).getMethod());
        assertEquals(1, touches.size());
        assertEquals("click", touches.get(0).getType());
        assertEquals("ManualInputActivity", touches.get(0).getPageName());
        assertTrue(touches.get(0).getPath().contains("TextView"));
    }
}
