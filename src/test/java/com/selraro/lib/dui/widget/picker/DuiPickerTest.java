/*
 * Opens the time picker through DuiPicker.showTimePicker with a current time later than the end
 * time. It presses the button labelled with submitText and checks that the callback returns the
 * end time as a string of milliseconds.
 */
package com.selraro.lib.dui.widget.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.selraro.lib.dui.widget.picker.api.DuiPicker;
import com.selraro.merchant.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.HashMap;

/** DUIPickerView.pickTime: the time picker keeps the chosen moment between the start and end times. */
@RunWith(RobolectricTestRunner.class)
public class DuiPickerTest {

    private static long millis(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so seconds and milliseconds are zero and the values compare
        // exactly. Both sides of the check use the default time zone.
        calendar.clear();
        // Calendar months count from 0, so month 3 is set as 2 (March).
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void timeAfterTheRangeIsBroughtBackToTheEndDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("startTime", millis(2020, 1, 10, 0, 0));
        params.put("endTime", millis(2020, 3, 5, 0, 0));
        params.put("currentTime", millis(2021, 6, 1, 12, 30));
        params.put("submitText", "OK");
        final String[] result = new String[1];
        DuiPicker.showTimePicker(activity, params, new DuiPicker.ResultCallback() {
            @Override
            public void onResult(String time) {
                result[0] = time;
            }

            @Override
            public void onCancel() {
                result[0] = "cancel";
            }
        });

        // "OK" is the submitText given above, so this finds the picker's submit button.
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();

        assertEquals(String.valueOf(millis(2020, 3, 5, 0, 0)), result[0]);
    }
}
