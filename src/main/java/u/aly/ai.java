/*
 * Builds a timestamped record from a key and a property map, then files that record under a
 * matching keyed entry inside a body. The constructor sets the key and the current time, attaches
 * up to ten converted properties, and passes a value that is never below 1. a(bp, String) finds
 * the first entry in the body whose c() equals the key, creating and adding one when none matches,
 * and adds this record to it.
 */
package u.aly;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ai extends ax implements r {
    public ai(String key, Map<String, Object> props) {
        MethodBeat.i(54586);
        a(key);
        b(System.currentTimeMillis());
        // An empty map skips the property step entirely, so no property map is set on the record.
        if (props.size() > 0)
            a(b(props));
        // Passes the inherited field d when it is positive, otherwise 1.
        a((d > 0) ? d : 1);
        MethodBeat.o(54586);
    }

    // Keeps at most 10 entries whose values could be converted.
    private HashMap<String, bj> b(Map<String, Object> props) {
        MethodBeat.i(54587);
        Iterator<Map.Entry<String, Object>> it = props.entrySet().iterator();

        HashMap<String, bj> entries = new HashMap();
        // i counts only kept entries, so rejected values do not use up the limit; with 12 entries
        // where the 3rd is rejected, the loop reads 11 entries to keep 10.
        for (int i = 0; (i < 10) && it.hasNext(); ) {
            Map.Entry<String, Object> prop = it.next();

            bj value = new bj();

            Object v = prop.getValue();
            if (v instanceof String) {
                value.b((String)v);
            }
            else if (v instanceof Long) {
                value.b((Long)(v));
            }
            else if (v instanceof Integer) {
                value.b((Integer)(v));
            }
            else if (v instanceof Float) {
                // Float and Double are truncated toward zero by longValue, so 2.9 is stored as 2
                // and -2.9 as -2.
                value.b(((Float) v).longValue());
            }
            else if (v instanceof Double) {
                value.b(((Double) v).longValue());
            }

            // Values of other types are never set on value, so keeping them depends only on what
            // value.k() reports.
            if (value.k()) {
                entries.put(prop.getKey(), value);
                ++i;
            }
        }

        MethodBeat.o(54587);
        return entries;
    }

    @Override
    public void a(bp body, String key) {
        MethodBeat.i(54588);
        be event = null;

        // With no existing entries, the search is skipped and a new entry is created below.
        if (body.s() > 0) {
            for (be e : body.u()) {
                // key.equals is called on the argument, so a null key throws NullPointerException.
                if (key.equals(e.c())) {
                    event = e;
                    break;
                }
            }
        }

        if (event == null) {
            event = new be();
            event.a(key);
            body.a(event);
        }

        event.b(this);
        MethodBeat.o(54588);
    }
}
