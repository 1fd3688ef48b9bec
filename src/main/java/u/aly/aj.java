/*
 * Fills the object from a two-element JSON array, taking a string from index 0 and an int from
 * index 1, given either as a parsed array or as JSON text.
 */
package u.aly;

import com.tencent.matrix.trace.core.MethodBeat;

import org.json.JSONArray;

public class aj extends bi {
    public aj() {
    }

    public aj(JSONArray jo) throws Exception {
        MethodBeat.i(54589);
        a(jo);
        MethodBeat.o(54589);
    }

    /**
     * Text that is not a valid JSON array makes the JSONArray constructor throw JSONException.
     */
    public aj(String str) throws Exception {
        MethodBeat.i(54590);
        a(new JSONArray(str));
        MethodBeat.o(54590);
    }

    private void a(JSONArray array) throws Exception {
        MethodBeat.i(54591);
        // A missing or mistyped element makes getString or getInt throw JSONException.
        a(array.getString(0));
        a(array.getInt(1));
        MethodBeat.o(54591);
    }
}
