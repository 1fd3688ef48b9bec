/*
 * Turns a page path or web address into a Uri and hands it to DRouter to launch from a context.
 * Plain paths go under the dwd scheme and view host through buildViewUri. Strings that start with
 * http are parsed and loaded as they are.
 */
package com.selraro.merchant.route;

import android.content.Context;
import android.net.Uri;

import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.weldaro.drouter.routecenter.DRouter;
import com.tencent.matrix.trace.core.MethodBeat;

public class RoutePath {

    public static Uri buildViewUri(String path) {
        MethodBeat.i(1000);
        Uri uri = Uri.parse(String.format("%s://%s/%s", "dwd", "view", path));
        MethodBeat.o(1000);
        return uri;
    }

    public static void open(Context context, String url) {
        MethodBeat.i(1001);
        // An empty url returns without routing, and calls MethodBeat.o first so the trace enter
        // and exit stay paired.
        if (StringUtil.isEmpty(url)) {
            MethodBeat.o(1001);
            return;
        }
        // The prefix test also matches https, so both web schemes skip the dwd prefix.
        if (url.startsWith("http")) {
            DRouter.with(context).load(Uri.parse(url)).launch();
        } else {
            DRouter.with(context).load(buildViewUri(url)).launch();
        }
        MethodBeat.o(1001);
    }
}
