// Stand-in for RongCloud IM kit's io.rong.imkit.NYAppManger, the kit's set-up at application start. The IM service
// is outside code that can't be had here, so there is nothing to set up.
package io.rong.imkit;

import android.app.Application;

public class NYAppManger {
    public static void initNYApp(Application app) {
    }
}
