/*
 * Holds the time picker's settings as parsed from JS and turns them into the Calendar values and
 * column flags DuiPicker feeds to its builder.
 */
package com.selraro.lib.dui.widget.picker.api;

import java.util.Calendar;

public class TimePickerParam {
    /*
     * 显示的时间单位，有如下枚举：
     * 1：年月日时分,
     * 2：月日时分,
     * 3：年月日
     * 4：年月
     * 5：月日
     * 6：时分
     * 7：年
     * 8：月
     */
    public int type;
    /**
     * Epoch milliseconds; zero or negative means the current time.
     */
    public long currentTime;
    public long startTime;
    public long endTime;
    public String title;
    public String cancelText;
    public String submitText;
    public String cancelTextColor;
    public String submitTextColor;
    public String titleColor;

    /**
     * Returns null unless startTime is positive, so an unset bound reaches the builder as null.
     */
    public Calendar getStartDate() {
        if (startTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            return calendar;
        }
        return null;
    }

    public Calendar getEndDate() {
        if (endTime > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(endTime);
            return calendar;
        }
        return null;
    }

    /**
     * Always returns a fresh Calendar, falling back to the present moment when currentTime is not
     * positive.
     */
    public Calendar getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        if (currentTime > 0) {
            calendar.setTimeInMillis(currentTime);
        } else {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        return calendar;
    }

    /**
     * Each call returns a new six-flag array ordered year, month, day, hour, minute, second,
     * matching the labels DuiPicker sets. Seconds are never shown; for example, type 2 shows
     * month, day, hour and minute. Any unlisted type yields all false, because a new boolean array
     * defaults to false.
     */
    public boolean[] getVisibleFields() {
        switch (type) {
            case 1:
                return new boolean[]{true, true, true, true, true, false};
            case 2:
                return new boolean[]{false, true, true, true, true, false};
            case 3:
                return new boolean[]{true, true, true, false, false, false};
            case 4:
                return new boolean[]{true, true, false, false, false, false};
            case 5:
                return new boolean[]{false, true, true, false, false, false};
            case 6:
                return new boolean[]{false, false, false, true, true, false};
            case 7:
                return new boolean[]{true, false, false, false, false, false};
            case 8:
                return new boolean[]{false, true, false, false, false, false};
            default:
                return new boolean[6];
        }
    }
}
