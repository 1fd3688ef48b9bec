/*
 * The constructor copies the range and the start moment, clamps the start moment into the range,
 * then builds and fills all six wheels. Listeners on the year and month wheels then rebuild the
 * month and day wheels so each offers only valid values. updateMonths always ends in updateDays,
 * and getTime reads all six wheels back into a Calendar.
 */
package com.selraro.lib.dui.widget.picker.view;

import android.view.View;

import com.selraro.lib.dui.widget.picker.adapter.NumericWheelAdapter;
import com.selraro.lib.dui.widget.wheel.view.WheelView;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hour, minute and second, of which the type shows some. Year, month
 * and day stay between the start and end dates: the months offered follow the year chosen, the
 * days the month.
 */
public class TimePickerView extends BasePickerView {
    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView year;
    private final WheelView month;
    private final WheelView day;
    private final WheelView hour;
    private final WheelView minute;
    private final WheelView second;
    private final Calendar start;
    private final Calendar end;
    private final int startYear;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = Calendar.getInstance();
        end = Calendar.getInstance();
        if (options.startDate != null) {
            // The given Calendars are copied, so changes to them after construction do not move
            // the range.
            start.setTimeInMillis(options.startDate.getTimeInMillis());
        } else {
            start.set(DEFAULT_START_YEAR, Calendar.JANUARY, 1, 0, 0, 0);
        }
        if (options.endDate != null) {
            end.setTimeInMillis(options.endDate.getTimeInMillis());
        } else {
            end.set(DEFAULT_END_YEAR, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        startYear = start.get(Calendar.YEAR);

        Calendar current = Calendar.getInstance();
        if (options.date != null) {
            current.setTimeInMillis(options.date.getTimeInMillis());
        }
        // A start moment outside the range is moved to the nearest end of it.
        if (current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        } else if (current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }

        // All six wheels always exist; the type only hides them. Hidden wheels keep the values set
        // below and still enter getTime, so a date-only picker returns the start moment's time of
        // day.
        year = addWheel(0);
        month = addWheel(1);
        day = addWheel(2);
        hour = addWheel(3);
        minute = addWheel(4);
        second = addWheel(5);

        year.setAdapter(new NumericWheelAdapter(startYear, end.get(Calendar.YEAR)));
        // The wheel index is the offset from the first year, e.g. a start year Y and a current
        // year Y + 3 give index 3.
        year.setCurrentItem(current.get(Calendar.YEAR) - startYear);
        updateMonths(current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH));
        // Hour, minute and second always offer the full day, whatever the range.
        hour.setAdapter(new NumericWheelAdapter(0, 23));
        hour.setCurrentItem(current.get(Calendar.HOUR_OF_DAY));
        minute.setAdapter(new NumericWheelAdapter(0, 59));
        minute.setCurrentItem(current.get(Calendar.MINUTE));
        second.setAdapter(new NumericWheelAdapter(0, 59));
        second.setCurrentItem(current.get(Calendar.SECOND));

        year.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The month and day shown before the change are kept where the new year allows
                // them, e.g. day 29 of month 2 becomes 28 in a year whose February has 28 days.
                updateMonths(value(month), value(day));
            }
        });
        month.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays(value(day));
            }
        });
    }

    private WheelView addWheel(int field) {
        WheelView wheel = addWheel();
        wheel.setVisibility(options.type != null && field < options.type.length && options.type[field]
                ? View.VISIBLE : View.GONE);
        if (options.labels != null && field < options.labels.length) {
            wheel.setLabel(options.labels[field]);
        }
        return wheel;
    }

    private static int value(WheelView wheel) {
        // Casts the current item to Integer; every wheel here has a NumericWheelAdapter.
        return (Integer) wheel.getAdapter().getItem(wheel.getCurrentItem());
    }

    private void updateMonths(int keepMonth, int keepDay) {
        int y = value(year);
        // Only the first and last years of the range are cut, e.g. a range starting in month 5
        // offers months 5 to 12 in its first year and 1 to 12 in later years.
        int min = y == startYear ? start.get(Calendar.MONTH) + 1 : 1;
        int max = y == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        month.setAdapter(new NumericWheelAdapter(min, max));
        // The old month is clamped into [min, max] and turned into an index, e.g. month 3 with min
        // 5 becomes 5, at index 0.
        month.setCurrentItem(Math.max(min, Math.min(keepMonth, max)) - min);
        updateDays(keepDay);
    }

    private void updateDays(int keepDay) {
        int y = value(year);
        int m = value(month);
        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(y, m - 1, 1);
        int min = y == startYear && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int max = y == end.get(Calendar.YEAR) && m == end.get(Calendar.MONTH) + 1
                ? end.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setAdapter(new NumericWheelAdapter(min, max));
        day.setCurrentItem(Math.max(min, Math.min(keepDay, max)) - min);
    }

    /** The moment the wheels show, to the second. */
    public Calendar getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear resets the milliseconds too, so the result carries whole seconds.
        calendar.clear();
        calendar.set(value(year), value(month) - 1, value(day), value(hour), value(minute), value(second));
        return calendar;
    }

    @Override
    protected void returnData(View clickView) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(getTime().getTime(), clickView);
        }
    }
}
