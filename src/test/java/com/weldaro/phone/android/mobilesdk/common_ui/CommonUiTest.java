package com.weldaro.phone.android.mobilesdk.common_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selraro.merchant.activity.order.SelectDateRangeActivity;
import com.selraro.merchant.event.SelectDateEvent;
import com.selraro.merchant.model.base.spec.beans.DateRange;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.FoldingLayout;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A date range picked on the calendar of SelectDateRangeActivity is posted and closes the page. */
@RunWith(RobolectricTestRunner.class)
public class CommonUiTest {

    private final List<SelectDateEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(SelectDateEvent event) {
        events.add(event);
    }

    @Test
    public void twoTapsOnTheMultipleDayCalendarPostTheRange() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDateRangeActivity.class)
                .putExtra("today_date", "2024-03-10").putExtra("calendar_start_date", "2024-02-10")
                .putExtra("calendar_end_date", "2024-03-10").putExtra("calendar_date_type", 1);
        SelectDateRangeActivity activity = Robolectric.buildActivity(SelectDateRangeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().register(this);
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), found);
        CalendarPickerView calendar = null;
        for (View v : found) {
            // the multiple-day page's calendar: the one beside the tip
            if (v instanceof CalendarPickerView
                    && ((View) v.getParent()).findViewById(com.selraro.merchant.R.id.date_tip) != null) {
                calendar = (CalendarPickerView) v;
            }
        }
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 4000);
        tapDay(calendar, "3");
        tapDay(calendar, "5");
        EventBus.getDefault().unregister(this);

        assertEquals(1, events.size());
        DateRange range = (DateRange) events.get(0).message;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(1, range.type);
        assertEquals("2024-03-03", format.format(range.startDate));
        assertEquals("2024-03-05", format.format(range.endDate));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFoldingLayoutMadeInCodeTakesItsRowsTwiceWithoutFolding() {
        FoldingLayout layout = new FoldingLayout(RuntimeEnvironment.getApplication());
        layout.setDisallowFolding(false);
        ArrayList<View> rows = new ArrayList<>();
        rows.add(new TextView(RuntimeEnvironment.getApplication()));
        rows.add(new TextView(RuntimeEnvironment.getApplication()));
        layout.setChildViewList(rows);
        layout.setChildViewList(rows);

        ViewGroup content = (ViewGroup) rows.get(0).getParent();
        assertEquals(layout, content.getParent());
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void aDateParsedWithoutPatternTakesTheDefaultDateTimePattern() {
        // SingleDayFragment and MultipleDayFragment read the picker's dates through DateUtil.parseDate
        Date date = DateUtil.parseDate("2024-03-10 08:30:00", null);
        assertEquals("2024-03-10 08:30:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void tapDay(CalendarPickerView calendar, String day) {
        List<View> views = new ArrayList<>();
        collect(calendar.getChildAt(calendar.getChildCount() - 1), views);
        for (View v : views) {
            if (v instanceof TextView && day.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }
}
