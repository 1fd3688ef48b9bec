/*
 * On each new intent delivered to the existing instance, posts the "refreshMyabilitydata" event
 * through the NativeNotifyModule singleton with no payload. The event is removed from that module
 * when the activity is destroyed.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.activity;

import android.content.Intent;

import com.weldaro.phone.android.mobilesdk.common_weex.notify.NativeNotifyModule;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 单例Activity
 *
 */

public class WeexSingleTaskActivity extends WeexNavBarActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        MethodBeat.i(28393);
        super.onNewIntent(intent);
        // Runs after super.onNewIntent, so the parent class has handled the intent before the
        // refresh event goes out.
        bindViews();
        MethodBeat.o(28393);
    }

    private void bindViews() {
        MethodBeat.i(28394);
        NativeNotifyModule.getInstance().notifyEvent("refreshMyabilitydata", null);
        MethodBeat.o(28394);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(28395);
        super.onDestroy();
        // Removed after super.onDestroy, so the event stays registered until the parent's teardown
        // has run.
        NativeNotifyModule.getInstance().removeEvent("refreshMyabilitydata");
        MethodBeat.o(28395);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}
