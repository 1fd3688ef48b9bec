/*
 * Builds one list row per month between the bounds, each a title, a weekday header and rows of
 * seven day cells, recreated on every getView. The selection lives in rangeStart and rangeEnd,
 * day-truncated Calendars; SINGLE mode uses rangeStart alone. init must run first: it sets the
 * bounds, today and the month list, clears the selection and returns a FluentInitializer, whose
 * inMode should come before withSelectedDates because the mode decides how preselected dates are
 * read. Taps reach onDayTapped through the adapter's click listener, which updates the selection,
 * redraws the months and notifies the listener.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Scrolling list of months from a min date (inclusive) to a max date (exclusive), each shown as a
 * grid of days. In SINGLE mode a tap selects one day; in RANGE mode the first tap selects the
 * start and the second the end (a day before the start restarts the range). Days outside the
 * bounds are reported to the OnInvalidDateSelectedListener and are not selected.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, RANGE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }

    /**
     * Sunday-first column labels, matching the blank-cell count in getView.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = 0xff212121;
    private static final int COLOR_DISABLED = 0xffc0c0c0;
    private static final int COLOR_SELECTED = 0xff1688db;
    private static final int COLOR_IN_RANGE = 0xffcfe6f8;
    private static final int COLOR_TODAY = 0xfffe751a;

    private final MonthAdapter adapter = new MonthAdapter();
    private final List<Calendar> months = new ArrayList<>();
    /**
     * minCal is truncated to midnight while maxCal keeps maxDate's exact time, so a maxDate later
     * than midnight still leaves its own day selectable.
     */
    private Calendar minCal;
    private Calendar maxCal;
    private Calendar today;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Calendar rangeStart;
    private Calendar rangeEnd;
    private OnDateSelectedListener dateListener;
    private OnInvalidDateSelectedListener invalidDateListener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
        setBackgroundColor(Color.WHITE);
        setAdapter(adapter);
    }

    /**
     * Shows the months from minDate to maxDate (exclusive), with no day selected. A null today
     * marks the device's current day.
     */
    public FluentInitializer init(Date minDate, Date maxDate, Calendar today) {
        // Equal dates are rejected as well as a reversed pair.
        if (minDate == null || maxDate == null || !minDate.before(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate: " + minDate + ", " + maxDate);
        }
        minCal = dayOf(minDate);
        maxCal = Calendar.getInstance();
        maxCal.setTime(maxDate);
        this.today = dayOf(today == null ? new Date() : today.getTime());
        // Resets the mode to SINGLE, so inMode must be called again after every init.
        selectionMode = SelectionMode.SINGLE;
        rangeStart = null;
        rangeEnd = null;
        months.clear();
        // Example: min on the 15th of one month and max at midnight on the 1st two months later
        // give two months; that last 1st is not before maxDate.
        Calendar month = dayOf(minDate);
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (month.getTime().before(maxDate)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        // Does nothing when today's month is outside the list.
        scrollToMonthOf(this.today);
        return new FluentInitializer();
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            // Keeps any current selection; only its drawing changes.
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            List<Date> dates = new ArrayList<>();
            dates.add(date);
            return withSelectedDates(dates);
        }

        /**
         * In RANGE mode the earliest and latest of the dates become the range's ends; in SINGLE
         * mode the last one is selected. Null dates and dates outside the bounds are skipped.
         */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            for (Date date : dates) {
                if (date == null || !isSelectable(dayOf(date))) {
                    continue;
                }
                Calendar day = dayOf(date);
                // A selection from an earlier call is not cleared: in RANGE mode new dates extend
                // it.
                if (selectionMode == SelectionMode.SINGLE || rangeStart == null) {
                    rangeStart = day;
                } else if (day.before(rangeStart)) {
                    rangeEnd = rangeEnd == null ? rangeStart : rangeEnd;
                    rangeStart = day;
                } else if (rangeEnd == null || day.after(rangeEnd)) {
                    rangeEnd = day;
                }
            }
            adapter.notifyDataSetChanged();
            if (rangeStart != null) {
                scrollToMonthOf(rangeStart);
            }
            return this;
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        invalidDateListener = listener;
    }

    /**
     * The selected day, or in RANGE mode the range's start; null when none.
     */
    public Date getSelectedDate() {
        return rangeStart == null ? null : rangeStart.getTime();
    }

    /**
     * Every selected day in order: the start alone while a range has no end yet, else every day
     * from start to end, a one-day range listing its day as start and end.
     */
    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        if (rangeStart == null) {
            return dates;
        }
        dates.add(rangeStart.getTime());
        // In SINGLE mode rangeEnd is ignored.
        if (selectionMode == SelectionMode.RANGE && rangeEnd != null) {
            Calendar day = (Calendar) rangeStart.clone();
            day.add(Calendar.DAY_OF_MONTH, 1);
            while (!day.after(rangeEnd)) {
                dates.add(day.getTime());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Example: a start and an end both on the 5th leave the loop empty, giving [5th, 5th].
            if (dates.size() == 1) {
                dates.add(rangeEnd.getTime());
            }
        }
        return dates;
    }

    private void onDayTapped(Calendar day) {
        if (!isSelectable(day)) {
            if (invalidDateListener != null) {
                invalidDateListener.onInvalidDateSelected(day.getTime());
            }
            return;
        }
        // A new selection starts in SINGLE mode, when nothing is selected, when a range is already
        // complete, or when the day falls before the start.
        if (selectionMode == SelectionMode.SINGLE || rangeStart == null || rangeEnd != null
                || day.before(rangeStart)) {
            Calendar old = rangeStart;
            rangeStart = day;
            rangeEnd = null;
            // Only the previous start is reported as unselected, never a previous end, and not
            // when the same day is tapped again.
            if (old != null && dateListener != null && !old.equals(day)) {
                dateListener.onDateUnselected(old.getTime());
            }
        } else {
            // Tapping the start day again makes a one-day range.
            rangeEnd = day;
        }
        // Visible months are rebuilt, so their cells show the new selection.
        adapter.notifyDataSetChanged();
        if (dateListener != null) {
            // onDateSelected fires for every valid tap, starts and ends alike.
            dateListener.onDateSelected(day.getTime());
        }
    }

    private boolean isSelectable(Calendar day) {
        // Min inclusive, max exclusive; before init minCal is null and nothing is selectable.
        return minCal != null && !day.before(minCal) && day.getTime().before(maxCal.getTime());
    }

    private boolean isSelected(Calendar day) {
        // Calendar.equals matches equal instants with the same calendar settings, which holds for
        // the midnight Calendars built here.
        return day.equals(rangeStart) || day.equals(rangeEnd);
    }

    private boolean isInRange(Calendar day) {
        // The ends are excluded; they are drawn as selected instead.
        return rangeStart != null && rangeEnd != null && day.after(rangeStart) && day.before(rangeEnd);
    }

    private void scrollToMonthOf(Calendar day) {
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    /**
     * Truncates to midnight in the default time zone; all selection comparisons rely on it.
     */
    private static Calendar dayOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 shares each row into seven equal columns, 44 dp high.
        view.setLayoutParams(new LinearLayout.LayoutParams(0, dp(44), 1f));
        return view;
    }

    private class MonthAdapter extends BaseAdapter implements View.OnClickListener {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onClick(View v) {
            // The tag holds the cell's day, set in getView.
            onDayTapped((Calendar) v.getTag());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds fresh views for the month each time.
            Calendar month = months.get(position);
            LinearLayout monthView = new LinearLayout(getContext());
            monthView.setOrientation(LinearLayout.VERTICAL);
            monthView.setPadding(0, dp(8), 0, dp(8));
            TextView title = new TextView(getContext());
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setTextColor(COLOR_TEXT);
            title.setPadding(0, dp(8), 0, dp(8));
            monthView.addView(title);
            LinearLayout header = new LinearLayout(getContext());
            for (String weekDay : WEEK_DAYS) {
                TextView label = cell(weekDay);
                label.setTextColor(COLOR_DISABLED);
                header.addView(label);
            }
            monthView.addView(header);

            // Starts at the month's 1st, as each month Calendar is stored.
            Calendar day = (Calendar) month.clone();
            // Example: a 30-day month starting on a Wednesday gives 4 − 1 = 3 blank cells and 33
            // slots, so five rows, the last with five cells.
            int leading = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int daysInMonth = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            LinearLayout row = null;
            for (int slot = 0; slot < leading + daysInMonth; slot++) {
                // A new row starts every seven slots, so row is set before the first cell.
                if (slot % 7 == 0) {
                    row = new LinearLayout(getContext());
                    monthView.addView(row);
                }
                if (slot < leading) {
                    row.addView(cell(""));
                    continue;
                }
                // Cloned because day keeps advancing; each cell and its tag keep their own day.
                Calendar cellDay = (Calendar) day.clone();
                TextView dayView = cell(String.valueOf(cellDay.get(Calendar.DAY_OF_MONTH)));
                dayView.setTag(cellDay);
                dayView.setOnClickListener(this);
                // Selected ends win over in-range days, which win over the plain colours.
                if (isSelected(cellDay)) {
                    dayView.setBackgroundColor(COLOR_SELECTED);
                    dayView.setTextColor(Color.WHITE);
                } else if (isInRange(cellDay)) {
                    dayView.setBackgroundColor(COLOR_IN_RANGE);
                    dayView.setTextColor(COLOR_TEXT);
                } else {
                    // Days outside the bounds get COLOR_DISABLED; a selectable today gets
                    // COLOR_TODAY.
                    dayView.setTextColor(!isSelectable(cellDay) ? COLOR_DISABLED
                            : cellDay.equals(today) ? COLOR_TODAY : COLOR_TEXT);
                }
                // Today is bold even when selected or in range.
                if (cellDay.equals(today)) {
                    dayView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                row.addView(dayView);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Pads the last row to seven cells so its days keep the same width as the rows above.
            while (row != null && row.getChildCount() < 7) {
                row.addView(cell(""));
            }
            return monthView;
        }
    }
}
