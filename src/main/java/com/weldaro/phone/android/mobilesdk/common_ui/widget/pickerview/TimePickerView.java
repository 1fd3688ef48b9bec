/*
 * Builds a dialog in code: a bar with cancel, title and confirm above a row of six WheelViews in
 * FIELDS order, each shown or hidden by the builder's type flags. refill fills the wheel lists. It
 * walks the fields from the year down and narrows each field to the start and end dates while the
 * fields above it sit on those bounds. Moving a wheel calls refill for the wheels below it, using
 * the time current() reads back. Confirm passes that same current() time to the listener. The
 * constructor fills every wheel once, so a picker is ready to show when build returns.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.adapter.ArrayWheelAdapter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.lib.WheelView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date and time picker at the bottom of the screen: one wheel for each of year, month, day, hour,
 * minute and second that the type shows, within a start and end date. Confirm hands the picked
 * time to the OnTimeSelectListener and closes; cancel closes. Made by its Builder.
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        /**
         * The picked time and the confirm button.
         */
        void onTimeSelect(Date date, View v);
    }

    /**
     * One label per wheel, drawn after its current item; index i lines up with FIELDS[i] and
     * wheels[i].
     */
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    /**
     * refill relies on this order: year and month must be set before the length of the month is
     * read for the day.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Dialog dialog;
    private final WheelView[] wheels = new WheelView[6];
    /**
     * values.get(i) is the list behind the adapter of wheels[i]; refill refills it in place, and
     * current() maps a wheel index back to a value through it.
     */
    private final List<List<Integer>> values = new ArrayList<>();

    private TimePickerView(final Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(builder.titleBgColor);
        TextView cancel = button(context, "取消", builder.cancelColor);
        TextView title = button(context, "", builder.titleColor);
        // The empty title takes the spare width, which pushes confirm to the right edge.
        title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        final TextView submit = button(context, "确定", builder.submitColor);
        titleBar.addView(cancel);
        titleBar.addView(title);
        titleBar.addView(submit);
        root.addView(titleBar);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            values.add(new ArrayList<Integer>());
            wheels[i] = new WheelView(context);
            wheels[i].setCyclic(builder.cyclic);
            wheels[i].setIsOptions(false);
            wheels[i].setLabel(LABELS[i]);
            wheels[i].setTextColorCenter(builder.centerTextColor);
            // type must hold at least six flags; a hidden wheel still gets a list, but current()
            // ignores it.
            wheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            final int level = i;
            wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Rebuilds only the wheels below this one from the time the wheels show now,
                    // so a day of 31 becomes 30 when the month moves to April.
                    refill(level + 1, current());
                }
            });
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(wheelRow);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    // The Calendar from current() was cleared first, so fields of hidden wheels
                    // are not taken from the present time.
                    builder.listener.onTimeSelect(current().getTime(), submit);
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(root);
        // Runs after all six wheels exist, since refill touches each of them; a null date starts
        // from the present time, clamped into the range.
        refill(0, builder.date == null ? Calendar.getInstance() : builder.date);
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        // 12dp converted to pixels for this screen.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /**
     * The time the wheels show (fields whose wheel is hidden are at their lowest).
     */
    private Calendar current() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        for (int i = 0; i < wheels.length; i++) {
            List<Integer> list = values.get(i);
            if (!builder.type[i] || list.isEmpty()) {
                continue;
            }
            // Caps the wheel index at the last entry so a stale index cannot read past the list.
            int value = list.get(Math.min(wheels[i].getCurrentItem(), list.size() - 1));
            if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                // Year and month were set earlier in the loop, so this is that month's length; a
                // day of 31 under February 2023 becomes 28 instead of rolling over into March.
                value = Math.min(value, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            // Calendar months count from 0, wheel values from 1.
            cal.set(FIELDS[i], FIELDS[i] == Calendar.MONTH ? value - 1 : value);
        }
        return cal;
    }

    /**
     * Rebuilds the wheels from level on so that they hold the values the range allows under the
     * ones above, keeping the wanted time where it fits.
     */
    private void refill(int level, Calendar wantedTime) {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        int[] wanted = new int[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            // wanted holds each field as the wheels show it, with months from 1.
            wanted[i] = wantedTime.get(FIELDS[i]) + (FIELDS[i] == Calendar.MONTH ? 1 : 0);
        }
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        // atStart stays true only while every field so far equals the start date's, so start
        // bounds a field only under that prefix; atEnd works the same way for the end date, and a
        // null date never bounds.
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < wheels.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            // With no range, years run 1900 to 2100, hours 0 to 23, and minutes and seconds 0 to
            // 59.
            int low = field == Calendar.YEAR ? 1900 : field == Calendar.MONTH || field == Calendar.DAY_OF_MONTH ? 1 : 0;
            // The day's upper bound is the month length in chosen, which holds only the year and
            // month picked above.
            int high = field == Calendar.YEAR ? 2100 : field == Calendar.MONTH ? 12
                    : field == Calendar.DAY_OF_MONTH ? chosen.getActualMaximum(Calendar.DAY_OF_MONTH)
                    : field == Calendar.HOUR_OF_DAY ? 23 : 59;
            if (atStart) {
                low = Math.max(low, start.get(field) + offset);
            }
            if (atEnd) {
                high = Math.min(high, end.get(field) + offset);
            }
            // If start lies after end within these fields, low can pass high; this keeps one
            // entry.
            high = Math.max(low, high);
            List<Integer> list = values.get(i);
            int value;
            // Wheels at or below level get a new list and jump to the wanted value clamped into
            // it, while those above keep their place and only feed the bounds. With range
            // 2020-03-15 to 2020-05-10 and month 3, days run 15 to 31; with month 4 they run 1 to
            // 30.
            if (i >= level) {
                list.clear();
                for (int v = low; v <= high; v++) {
                    list.add(v);
                }
                value = Math.max(low, Math.min(high, wanted[i]));
                wheels[i].setAdapter(new ArrayWheelAdapter<>(list));
                // The list starts at low, so value minus low is its index.
                wheels[i].setCurrentItem(value - low);
            } else {
                value = list.get(Math.min(wheels[i].getCurrentItem(), list.size() - 1));
            }
            if (field == Calendar.YEAR || field == Calendar.MONTH) {
                chosen.set(field, value - offset);
            }
            // start is read only while atStart is still true, so a null start is never touched.
            atStart = atStart && value == start.get(field) + offset;
            atEnd = atEnd && value == end.get(field) + offset;
        }
    }

    /**
     * Shows the picker at the bottom of the screen, sliding in when withAnimation.
     */
    public void show(boolean withAnimation) {
        // Window settings must be in place before dialog.show(); a null window skips them.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(builder.bgColor));
            // Clearing the decor padding lets the content span the full screen width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            if (withAnimation) {
                lp.windowAnimations = android.R.style.Animation_InputMethod;
            }
            window.setAttributes(lp);
        }
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        /**
         * Year, month and day by default; setType must pass six flags in FIELDS order.
         */
        private boolean[] type = {true, true, true, false, false, false};
        private boolean cyclic = true;
        private int submitColor = 0xff057dff;
        private int cancelColor = 0xff057dff;
        private int titleColor = 0xff000000;
        private int centerTextColor = 0xff2a2a2a;
        private int titleBgColor = 0xfff5f5f5;
        private int bgColor = 0xffffffff;

        /**
         * listener may be null; confirm then only closes the dialog.
         */
        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The time shown first.
         */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * The earliest and latest time that can be picked.
         */
        public Builder setRangeDate(Calendar startDate, Calendar endDate) {
            // Either may be null to leave that side unbounded.
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * Which wheels show: year, month, day, hour, minute, second.
         */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * Whether the wheels wrap around their ends.
         */
        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        /**
         * Text colour of the confirm button.
         */
        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        /**
         * Text colour of the cancel button.
         */
        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        /**
         * Text colour of the title.
         */
        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        /**
         * Text colour of the current item of each wheel.
         */
        public Builder setCenterTextColor(int color) {
            this.centerTextColor = color;
            return this;
        }

        /**
         * Background colour of the bar that holds the buttons.
         */
        public Builder setTitleBgColor(int color) {
            this.titleBgColor = color;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
