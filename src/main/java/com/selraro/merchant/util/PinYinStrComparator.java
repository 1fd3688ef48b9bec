/*
 * Orders strings with "@" first and "#" last, and all others by String.compareTo; compare casts
 * both objects to String and delegates.
 */
package com.selraro.merchant.util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Comparator;

/**
 * 按拼音首字母比较字符串，"@"排在最前，"#"排在最后
 */
public class PinYinStrComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        MethodBeat.i(1023);
        int res = compareStrings((String) o1, (String) o2);
        MethodBeat.o(1023);
        return res;
    }

    /**
     * Equality is checked first, so "@" against "@" gives 0, and "@" against "#" gives -1 from the
     * next branch; "B" against "A" falls through to compareTo and is positive. A null first
     * argument throws NullPointerException.
     */
    public int compareStrings(String str1, String str2) {
        MethodBeat.i(1022);
        if (str1.equals(str2)) {
            MethodBeat.o(1022);
            return 0;
        } else if (str1.equals("@") || str2.equals("#")) {
            MethodBeat.o(1022);
            return -1;
        } else if (str1.equals("#") || str2.equals("@")) {
            MethodBeat.o(1022);
            return 1;
        } else {
            int i = str1.compareTo(str2);
            MethodBeat.o(1022);
            return i;
        }
    }
}
