/*
 * Shows a native toast from a Weex call whose single argument is URL-encoded JSON carrying message
 * and duration. One Toast is kept per module instance and reused, so repeated calls update its
 * text and length instead of creating new toasts.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.extend.module;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.net.URLDecoder;

import org.json.JSONObject;

public class ModalModule extends WXModule {
    public final static String TAG = "ModalModule";
    private Toast toast;

    @JSMethod
    public void toast(String param) {
        MethodBeat.i(28472);
        int duration = 0;
        String message = "";
        if (!TextUtils.isEmpty(param)) {
            try {
                param = URLDecoder.decode(param, "utf-8");
                JSONObject toastParam = new JSONObject(param);
                message = toastParam.optString("message");
                // A missing duration defaults to 4, which maps to LENGTH_LONG below; a parse
                // failure leaves message empty, so nothing is shown.
                duration = toastParam.optInt("duration", 4);
            } catch (Exception e) {
                WXLogUtils.e(TAG + " toast param parse error ", e);
            }
        }

        if (!TextUtils.isEmpty(message)) {
            int durationParam = Toast.LENGTH_SHORT;
            // Durations above 3 pick the long toast: 4 is long, while 3 or 2 are short.
            if (duration > 3) {
                durationParam = Toast.LENGTH_LONG;
            }
            if (toast == null) {
                toast = Toast.makeText(mWXSDKInstance.getContext(), message, durationParam);
            } else {
                toast.setDuration(durationParam);
                toast.setText(message);
            }
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            WXLogUtils.e(TAG + " toast toast parse is null ");
        }

        MethodBeat.o(28472);
    }

}
