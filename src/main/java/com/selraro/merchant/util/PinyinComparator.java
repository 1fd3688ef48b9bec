/*
 * Orders SortModel objects by their sortLetters, with "@" first, "#" last, and everything else by
 * String.compareTo; compare casts both objects to SortModel and delegates.
 */
package com.selraro.merchant.util;

import com.selraro.merchant.model.result.SortModel;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Comparator;

/**
 * 按sortLetters比较SortModel，"@"排在最前，"#"排在最后
 */
public class PinyinComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        MethodBeat.i(1040);
        SortModel sm1 = (SortModel) o1;
        SortModel sm2 = (SortModel) o2;
        int res = compareSortModels(sm1, sm2);
        MethodBeat.o(1040);
        return res;
    }

    /**
     * Equality is tested before the "@" and "#" rules, so two "#" entries tie at 0; "#" against
     * "A" gives 1, and "C" against "A" returns compareTo's positive difference. sm1's sortLetters
     * must be non-null or equals throws.
     */
    public int compareSortModels(SortModel sm1, SortModel sm2) {
        MethodBeat.i(1039);
        if (sm1.sortLetters.equals(sm2.sortLetters)) {
            MethodBeat.o(1039);
            return 0;
        } else if (sm1.sortLetters.equals("@") || sm2.sortLetters.equals("#")) {
            MethodBeat.o(1039);
            return -1;
        } else if (sm1.sortLetters.equals("#") || sm2.sortLetters.equals("@")) {
            MethodBeat.o(1039);
            return 1;
        } else {
            int i = sm1.sortLetters.compareTo(sm2.sortLetters);
            MethodBeat.o(1039);
            return i;
        }
    }
}
