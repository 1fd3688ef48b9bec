/*
 * Supplies the device's Settings.Secure ANDROID_ID under the name "android_id" given to the
 * superclass.
 */
package u.aly;

import android.content.Context;
import android.provider.Settings;

import com.tencent.matrix.trace.core.MethodBeat;

public class b extends a {
    private Context a;

    public b(Context cxt) {
        super("android_id");
        a = cxt;
    }

    @Override
    public String f() {
        MethodBeat.i(54388);
        String id = null;
        // Any exception while reading is swallowed, so the result is null on failure as well as
        // when the setting is absent.
        try {
            id = Settings.Secure.getString(a.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        catch (Exception e) {
        }
        MethodBeat.o(54388);
        return id;
    }
}
