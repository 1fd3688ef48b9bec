/*
 * Orders ReportRecord objects by their id, for use where a raw Comparator is needed. Passing any
 * other object type to compare throws ClassCastException.
 */
package com.igexin.push.core.report;

import com.igexin.push.core.bean.ReportRecord;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.Comparator;

class IdComparator implements Comparator
{
    final ReportManager manager;

    IdComparator(ReportManager manager) {
        this.manager = manager;
    }

    /**
     * 根据id比较两个对象
     *
     * @param o1 比较对象1
     * @param o2 比较对象2
     * @return id相同时为0，否则为id的compareTo结果
     */
    public int compareItems(ReportRecord o1, ReportRecord o2) {
        MethodBeat.i(19959);
        int result = 0;
        // Equal ids return 0 directly; otherwise the ids' own compareTo decides. A null id on the
        // first record throws NullPointerException.
        if (!o1.getId().equals(o2.getId())) {
            result = o1.getId().compareTo(o2.getId());
        }
        MethodBeat.o(19959);
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        MethodBeat.i(19960);
        int result = compareItems((ReportRecord) lhs, (ReportRecord) rhs);
        MethodBeat.o(19960);
        return result;
    }
}
