package com.selraro.lib.hacklog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selraro.lib.dui.R;
import com.selraro.lib.dui.widget.scancode.ManualInputActivity;
import com.selraro.lib.hacklog.record.PageLog;
import com.selraro.lib.hacklog.record.TouchLog;
import com.selraro.lib.hacklog.task.ConvertTask;
import com.selraro.lib.hacklog.task.LogConsumer;
import com.weldaro.phone.android.mobilesdk.common_util.EncrytionKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The app's page and touch hooks log each page step and each tap of a screen, under "shop_auto_log". */
@RunWith(RobolectricTestRunner.class)
public class HackLogTest {

    /** What the app's SpiderLogAgent wrote under seed into its log files (the description of each log). */
    public static List<JSONObject> logged(String seed) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        File[] files = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs").listFiles();
        for (File file : files == null ? new File[0] : files) {
            for (String line : Files.readAllLines(file.toPath())) {
                JSONObject log = JSON.parseObject(decrypt(line));
                if (seed.equals(log.getString("seed"))) {
                    found.add(JSON.parseObject(JSON.parseObject(log.getString("content")).getString("description")));
                }
            }
        }
        return found;
    }

    /** A line as LogBaseHelper wrote it: Base64 of AES/CBC/PKCS5Padding, zero IV, keyed by EncrytionKey's key. */
    private static String decrypt(String line) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(EncrytionKey.fetchEncrytionKey().getBytes(), "AES"),
                new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(line)));
    }

    @Test
    public void pageStepsAndClickAreLogged() throws Exception {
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
        List<String> steps = new ArrayList<>();
        List<JSONObject> touches = new ArrayList<>();
        for (int i = 0; i < 100 && (steps.size() < 3 || touches.isEmpty()); i++) {
            Thread.sleep(20);
            steps.clear();
            touches.clear();
            for (JSONObject log : logged("shop_auto_log")) {
                if ("Shop_ManualInputActivity_Life_Cycle".equals(log.getString("event_id"))) {
                    steps.add(log.getString("cycle_type"));
                } else if (log.containsKey("action_type")) {
                    touches.add(log);
                }
            }
        }

        assertEquals("[onCreate, onStart, onResume]", steps.toString());
        assertEquals(1, touches.size());
        assertEquals("click", touches.get(0).getString("action_type"));
        assertTrue(touches.get(0).getString("action_path"), touches.get(0).getString("action_path")
                .matches("ManualInputActivity_.*TextView.*"));
    }

    @Test
    public void extrasPutOnPageAndTouchLogsReachTheConsumer() {
        final List<Map<String, String>> extras = new ArrayList<>();
        ConvertTask<Object> task = new ConvertTask<>(new LogConsumer() {
            @Override
            public void pageConsume(PageLog log) {
                extras.add(log.getExtras());
            }

            @Override
            public void touchConsume(TouchLog log) {
                extras.add(log.getExtras());
            }

            @Override
            public void hackError(String errorMsg) {
            }
        });
        PageLog.Builder builder = new PageLog.Builder("page").setType("activity").setName("Main").setMethod("onResume");
        builder.put("shop_id", "42");
        task.accept(builder.build());
        TouchLog.Builder touch = new TouchLog.Builder("touch").setPageName("Main").setType("click").setPath("btn");
        touch.put("shop_id", "42");
        task.accept(touch.build());

        assertEquals("[{shop_id=42}, {shop_id=42}]", extras.toString());
    }
}
