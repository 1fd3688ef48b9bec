/*
 * Formats seven string fields as one comma-separated record, led by the current time to the
 * millisecond in yyyyMMddHHmmssSSS form. The time is taken each time toString runs, not when the
 * entry is built, so two calls on one entry can give different timestamps.
 */
package com.alipay.security.mobile.module.log;

import com.alipay.security.mobile.module.util.StringUtils2;
import com.tencent.matrix.trace.core.MethodBeat;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogEntry {
    private String tag;
    private String category;
    private String host;
    private String version;
    private String extra1;
    private String extra2;
    private String extra3;

    public LogEntry(String tag, String category, String host, String version, String extra1, String extra2, String extra3) {
        this.tag = tag;
        this.category = category;
        this.host = host;
        this.version = version;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
    }

    @Override
    public final String toString() {
        MethodBeat.i(56290);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Fields are joined by string concatenation, so a null field shows up as the text null.
        StringBuffer sb = new StringBuffer(sdf.format(Calendar.getInstance().getTime())).append("," + this.tag).append("," + this.category).append("," + this.host).append("," + this.version);
        // the extra fields are cut to at most 20 characters
        if (!StringUtils2.isEmpty(this.extra1) && this.extra1.length() >= 20) {
            sb.append("," + this.extra1.substring(0, 20));
        } else {
            sb.append("," + this.extra1);
        }
        if (!StringUtils2.isEmpty(this.extra2) && this.extra2.length() >= 20) {
            sb.append("," + this.extra2.substring(0, 20));
        } else {
            sb.append("," + this.extra2);
        }
        if (!StringUtils2.isEmpty(this.extra3) && this.extra3.length() >= 20) {
            sb.append("," + this.extra3.substring(0, 20));
        } else {
            sb.append("," + this.extra3);
        }
        String stringBuffer = sb.toString();
        MethodBeat.o(56290);
        return stringBuffer;
    }
}
