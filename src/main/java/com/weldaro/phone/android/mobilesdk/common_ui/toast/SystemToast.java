/*
 * Wraps one platform Toast, created at construction, and forwards each IToast call to it.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.tencent.matrix.trace.core.MethodBeat;

public class SystemToast implements IToast {

    private Toast toast;
    private Context context;

    /**
     * Same defaults as CustomToast.makeText: bottom gravity, 200 px up.
     */
    public static IToast makeText(Context context, String text, long duration) {
        MethodBeat.i(53620);
        SystemToast toast = new SystemToast(context);
        toast.setText(text).setDuration(duration)
                .setGravity(Gravity.BOTTOM, 0, 200);
        MethodBeat.o(53620);
        return toast;
    }

    public SystemToast(Context context) {
        MethodBeat.i(53621);
        this.context = context;
        // Starts with empty text and LENGTH_SHORT until the setters replace them.
        toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        MethodBeat.o(53621);
    }

    @Override
    public IToast setGravity(int gravity, int x, int y) {
        MethodBeat.i(53622);
        toast.setGravity(gravity, x, y);
        MethodBeat.o(53622);
        return this;
    }

    @Override
    public IToast setDuration(long duration) {
        MethodBeat.i(53623);
        // The long is cast to int and passed on unchanged, so here it must be LENGTH_SHORT or
        // LENGTH_LONG rather than the milliseconds that CustomToast accepts.
        toast.setDuration((int) duration);
        MethodBeat.o(53623);
        return this;
    }

    @Override
    public IToast setView(View view) {
        MethodBeat.i(53624);
        // Hands the view to the same Toast, replacing its default text layout.
        toast.setView(view);
        MethodBeat.o(53624);
        return this;
    }

    public IToast setText(String text) {
        MethodBeat.i(53626);
        toast.setText(text);
        MethodBeat.o(53626);
        return this;
    }

    @Override
    public void show() {
        MethodBeat.i(53627);
        if (toast != null) {
            toast.show();
        }
        MethodBeat.o(53627);
    }

    @Override
    public void cancel() {

    }
}
