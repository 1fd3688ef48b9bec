/*
 * Converts between date strings and Dates with SimpleDateFormat, making a new formatter on every
 * call. formatDateString normalizes loosely punctuated digit strings and reformats them, while
 * parseDate and createFormat turn patterned text into Dates. DateUtil reuses formatDateString and
 * createFormat for its own parsing.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <h1>DateForatUtils</h1>
 */
public class DateFormatUtils {

    /**
     * format date to string
     *
     * @param time    date to format
     * @param toparrn String format
     * @return date string
     */
    public static String formatDateString(String time, String toparrn) {

        MethodBeat.i(42931);
        if (time == null || "".equals(time)) {
            MethodBeat.o(42931);
            return "";
        }
        ParsePosition pos = new ParsePosition(0);
        // Separators are stripped, so "2016-03-16 12:30:00" becomes "20160316123000", and its
        // length picks the input pattern below.
        time = time.replace("-", "");
        time = time.replace(":", "");
        time = time.replace(" ", "");
        if (time == null || "".equals(time.trim())) {
            MethodBeat.o(42931);
            return "";
        }
        try {
            // A value of zero gives ""; text that is not a long, such as letters or too many
            // digits, comes back stripped but unformatted.
            if (Long.parseLong(time) == 0) {
                MethodBeat.o(42931);
                return "";
            }
        } catch (Exception e) {
            MethodBeat.o(42931);
            return time;
        }
        int len = time.trim().length();
        try {
            SimpleDateFormat formatter = null;
            // Only 6, 8, 10, 12 or 14 digits are understood, each a longer prefix of
            // yyyyMMddHHmmss; other lengths return the stripped text.
            switch (len) {
                case 6:
                    formatter = new SimpleDateFormat("yyyyMM");
                    break;
                case 8:
                    formatter = new SimpleDateFormat("yyyyMMdd");
                    break;
                case 10:
                    formatter = new SimpleDateFormat("yyyyMMddHH");
                    break;
                case 12:
                    formatter = new SimpleDateFormat("yyyyMMddHHmm");
                    break;
                case 14:
                    formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                    break;
                default:
                    MethodBeat.o(42931);
                    return time;
            }

            // The formatter is lenient by default, so out-of-range fields such as month 13 roll
            // over instead of failing; a null result returns the stripped text.
            Date strtodate = formatter.parse(time, pos);
            if (strtodate == null) {
                MethodBeat.o(42931);
                return time;
            }

            // A null or blank output pattern falls back to a year-month-day pattern written with
            // Chinese unit characters.
            if (toparrn == null || "".equals(toparrn.trim()))
                toparrn = "yyyy年MM月dd日";

            formatter = new SimpleDateFormat(toparrn);
            String formatted = formatter.format(strtodate);
            MethodBeat.o(42931);
            return formatted;
        } catch (Exception e) {
            MethodBeat.o(42931);
            return time;
        }
    }

    /**
     * format date to string
     */
    public static String formatDate(java.util.Date strDate, String parrn) {
        MethodBeat.i(42932);

        // There are no checks here, so a null or invalid pattern throws to the caller.
        SimpleDateFormat dateFm = new SimpleDateFormat(parrn);

        String datestr = dateFm.format(strDate);
        MethodBeat.o(42932);
        return datestr;
    }

    /**
     * parse a string date
     *
     * @param szDate  date to parse
     * @param pattern format string
     * @return Date, or null if parsing fails
     */
    public static Date parseDate(String szDate, String pattern) {
        MethodBeat.i(42934);
        SimpleDateFormat oSDF;
        Date oDate;
        try {
            oSDF = createFormat(pattern);
            // Any exception, from the pattern or the text, is caught and returns null;
            // DateFormat.parse may also stop before the end of the text without failing.
            oDate = oSDF.parse(szDate);
        } catch (Exception ex) {
            MethodBeat.o(42934);
            return null;
        }
        MethodBeat.o(42934);
        return oDate;
    }

    /**
     * create SimpleDateFormat, defaulting to "yyyy-MM-dd HH:mm:ss"
     */
    protected static SimpleDateFormat createFormat(String pDTF) {
        MethodBeat.i(42936);
        SimpleDateFormat oSDF;
        if (null == pDTF || "".equals(pDTF)) {
            pDTF = "yyyy-MM-dd HH:mm:ss";
        }
        oSDF = new SimpleDateFormat(pDTF);
        MethodBeat.o(42936);
        return oSDF;
    }

}
