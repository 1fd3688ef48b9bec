/*
 * Orders notifications by their time text, earliest first. compare casts both arguments to
 * NotificationDetail, and compareByTime parses each time with the pattern "MM-dd HH-mm-ss" and
 * compares the millisecond values.
 */
package com.selraro.merchant.model.base.pub.utils;

import com.selraro.merchant.model.base.spec.beans.NotificationDetail;
import com.tencent.matrix.trace.core.MethodBeat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class NotifyTimeComparator implements Comparator {
    private String dateFormat;

    public NotifyTimeComparator() {
        this.dateFormat = "MM-dd HH-mm-ss";
    }

    @Override
    public int compare(Object obj, Object obj2) {
        MethodBeat.i(6065);
        // An argument that is not a NotificationDetail throws ClassCastException here.
        int compareByTime = compareByTime((NotificationDetail) obj, (NotificationDetail) obj2);
        MethodBeat.o(6065);
        return compareByTime;
    }

    public int compareByTime(NotificationDetail notificationDetail, NotificationDetail notificationDetail2) {
        MethodBeat.i(6063);
        Date parseDate = parseDate(notificationDetail.getTime(), this.dateFormat);
        Date parseDate2 = parseDate(notificationDetail2.getTime(), this.dateFormat);
        // Example: "03-05 10-00-00" against "03-05 09-30-00" returns 1, so the first sorts after
        // the second.
        if (parseDate.getTime() > parseDate2.getTime()) {
            MethodBeat.o(6063);
            return 1;
        } else if (parseDate.getTime() == parseDate2.getTime()) {
            MethodBeat.o(6063);
            return 0;
        } else {
            MethodBeat.o(6063);
            return -1;
        }
    }

    private Date parseDate(String str, String str2) {
        MethodBeat.i(6064);
        // Preset to the current time, which is returned when parsing fails, so an unreadable time
        // sorts as if it were now.
        Date date = new Date();
        // A new formatter is made on each call, so compare keeps no shared formatter state.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str2, Locale.getDefault());
        try {
            date = simpleDateFormat.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MethodBeat.o(6064);
        return date;
    }
}
