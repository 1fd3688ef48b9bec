/*
 * Adds itself to the body directly, ignoring the key argument.
 */
package u.aly;

import com.tencent.matrix.trace.core.MethodBeat;

public class ak extends bn implements r {
    @Override
    public void a(bp body, String key) {
        MethodBeat.i(54592);
        body.a(this);
        MethodBeat.o(54592);
    }
}
