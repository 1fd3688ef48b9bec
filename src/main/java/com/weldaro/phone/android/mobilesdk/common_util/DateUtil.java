/*
 * Turns date-time text into parts, Date objects or millisecond values, and formats the current
 * date as compact text. It also measures day gaps between two Dates. parseFormatDate splits text
 * by hand into a FormatDate of strings. The ThreadLocal fields give each thread its own
 * SimpleDateFormat, and getCurrentDate uses the compact one. The parse methods build their formats
 * through DateFormatUtils or a new SimpleDateFormat. Every method pairs a MethodBeat.i call with a
 * MethodBeat.o call of the same number before each return.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.annotation.SuppressLint;

import com.tencent.matrix.trace.core.MethodBeat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <h1>DeteUtil</h1>
 */
public class DateUtil {

    /**
     * Splits "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd HH:mm" into its parts
     */
    public static FormatDate parseFormatDate(String datetime) {
        MethodBeat.i(42953);
        FormatDate formatDate = new FormatDate();
        // The text is split on a single space, so "2016-03-16 09:05" gives a date part and a time
        // part. Text without a space gives one element, so every field keeps its empty default.
        String[] dateAndTime = datetime.split("\\ ");
        if(dateAndTime.length > 1) {
            String year = "";
            String month = "";
            String day = "";
            String date = dateAndTime[0];
            String[] dates = date.split("\\-");
            // The date fields are set only when there are exactly three dash-separated parts, so
            // "2016-03" leaves year, month and day empty.
            if(dates.length == 3) {
                year = dates[0];
                month = dates[1];
                day = dates[2];
                formatDate.year = year;
                formatDate.month = month;
                formatDate.day = day;
            }

            String hour = "";
            String minute = "";
            String second = "";
            String time = dateAndTime[1];
            String[] times = time.split("\\:");
            // Three colon parts fill hour, minute and second. Two parts, as in "09:05", set hour
            // "09" and minute "05" and leave second empty. Any other count leaves all three time
            // fields empty.
            if(times.length == 3) {
                hour = times[0];
                minute = times[1];
                second = times[2];
                formatDate.hour = hour;
                formatDate.minute = minute;
                formatDate.second = second;
            } else if(times.length == 2) {
                hour = times[0];
                minute = times[1];
                formatDate.hour = hour;
                formatDate.minute = minute;
            }
        }
        MethodBeat.o(42953);
        return formatDate;
    }

    /**
     * just for a model
     */
    public static class FormatDate {
        /**
         * Every field starts as an empty string, so callers read "" rather than null for a part
         * that was not found.
         */
        public String year = "";
        public String month = "";
        public String day = "";

        public String hour = "";
        public String minute = "";
        public String second = "";
    }

    static {
        // This opens a trace pair that the static block after the ThreadLocal fields closes.
        // Static initializers run in textual order, so the pair brackets the creation of those
        // fields.
        MethodBeat.i(42977);
    }

    /**
     * SimpleDateFormat holds mutable state while formatting, so each thread gets its own instance.
     * initialValue runs lazily on a thread's first get() and returns the same instance on later
     * calls from that thread.
     */
    @SuppressLint("SimpleDateFormat")
    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            MethodBeat.i(42938);
            SimpleDateFormat format = createDateTimeFormat();
            MethodBeat.o(42938);
            return format;
        }

        protected SimpleDateFormat createDateTimeFormat() {
            MethodBeat.i(42937);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            MethodBeat.o(42937);
            return format;
        }
    };


    private static final ThreadLocal<SimpleDateFormat> monthDayFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            MethodBeat.i(42940);
            SimpleDateFormat format = createMonthDayFormat();
            MethodBeat.o(42940);
            return format;
        }

        protected SimpleDateFormat createMonthDayFormat() {
            MethodBeat.i(42939);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            MethodBeat.o(42939);
            return format;
        }
    };

    private static final ThreadLocal<SimpleDateFormat> monthDayTimeFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            MethodBeat.i(42942);
            SimpleDateFormat format = createMonthDayTimeFormat();
            MethodBeat.o(42942);
            return format;
        }

        protected SimpleDateFormat createMonthDayTimeFormat() {
            MethodBeat.i(42941);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            MethodBeat.o(42941);
            return format;
        }
    };

    private static final ThreadLocal<SimpleDateFormat> dateTimeFormatSecondary = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            MethodBeat.i(42944);
            SimpleDateFormat format = createDateTimeSecondaryFormat();
            MethodBeat.o(42944);
            return format;
        }

        protected SimpleDateFormat createDateTimeSecondaryFormat() {
            MethodBeat.i(42943);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            MethodBeat.o(42943);
            return format;
        }
    };

    private static final ThreadLocal<SimpleDateFormat> compactDateFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            MethodBeat.i(42946);
            SimpleDateFormat format = createCompactDateFormat();
            MethodBeat.o(42946);
            return format;
        }

        protected SimpleDateFormat createCompactDateFormat() {
            MethodBeat.i(42945);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            MethodBeat.o(42945);
            return format;
        }
    };

    static {
        MethodBeat.o(42977);
    }

    /**
     * 获取当前日期 20160316
     */
    public static String getCurrentDate() {
        MethodBeat.i(42965);
        // The compact pattern yields year, month and day with no separators, for example 20160316.
        Date date = new Date(System.currentTimeMillis());
        String time = compactDateFormat.get().format(date);
        MethodBeat.o(42965);
        return time;
    }

    /**
     * 解析时间2000-12-11 12:00:00
     */
    public static Date parseDateTime(String dateTime) {

        MethodBeat.i(42969);
        // Null or empty input returns null straight away, with no format built and no parse
        // attempted.
        if (dateTime == null || "".equals(dateTime)) {
            MethodBeat.o(42969);
            return null;

        }
        Date oDate;
        SimpleDateFormat oSDF = DateFormatUtils.createFormat("yyyy-MM-dd HH:mm:ss");
        try {

            // Any exception from formatting or parsing is printed and turned into a null result,
            // so callers must check for null.
            oDate = oSDF.parse(DateFormatUtils.formatDateString(dateTime, "yyyy-MM-dd HH:mm:ss"));
        } catch (Exception ex) {
            ex.printStackTrace();
            oDate = null;

        }
        MethodBeat.o(42969);
        return oDate;
    }

    public static Date parseDate(String szDate, String pattern) {
        MethodBeat.i(42970);
        if (szDate == null || "".equals(szDate)) {
            MethodBeat.o(42970);
            return null;
        }
        Date oDate;
        SimpleDateFormat oSDF = DateFormatUtils.createFormat(pattern);
        try {
            // The pattern is read back from the built format with toPattern() and passed along
            // with the input text before parsing.
            oDate = oSDF.parse(DateFormatUtils.formatDateString(szDate, oSDF.toPattern()));
        } catch (Exception ex) {
            ex.printStackTrace();
            oDate = null;
        }
        MethodBeat.o(42970);
        return oDate;
    }

    public static int daysBetween(Date early, Date late) {
        MethodBeat.i(42974);
        if (early == null || late == null) {
            MethodBeat.o(42974);
            return 0;
        }
        // The millisecond gap is divided by the number of milliseconds in a day, and integer
        // division truncates toward zero. For example, 36 hours gives 1 and minus 36 hours gives
        // -1. If late is before early, the result is negative.
        int days = (int) ((late.getTime() - early.getTime()) / (24 * 60 * 60 * 1000));
        MethodBeat.o(42974);
        return days;
    }

    public static long parseTimeMillis(String szDate, String pattern) {
        MethodBeat.i(42975);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        // The Date is preset to the current time. If parsing throws ParseException, this value
        // stays, so the method returns the current time in milliseconds.
        Date date = new Date();
        try {
            date = format.parse(szDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeMillis = date.getTime();
        MethodBeat.o(42975);
        return timeMillis;
    }

    public static int dayOfYearDifference(Date time1, Date time2) {
        MethodBeat.i(42976);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(time1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(time2);

        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        // Across years, the day count of each whole year from year1 up to year2 is added to the
        // day-of-year difference. For 2019-12-31 (day 365) to 2020-01-01 (day 1), the loop adds
        // 365 for 2019, and 365 + (1 - 365) gives 1.
        if (year1 != year2) {

            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // This is the Gregorian leap-year rule: 2016 and 2000 count 366 days, while 1900
                // counts 365.
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
                {
                    timeDistance += 366;
                } else // 不是闰年
                {
                    timeDistance += 365;
                }
            }

            MethodBeat.o(42976);
            return timeDistance + (day2 - day1);
        } else {
            // Within the same year, the difference of the day-of-year numbers is printed to
            // standard output and then returned.
            System.out.println("判断day2 - day1 : " + (day2 - day1));
            MethodBeat.o(42976);
            return day2 - day1;
        }

    }

}
