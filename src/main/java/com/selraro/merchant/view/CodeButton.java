/*
 * Button for requesting a code that shows a per-second countdown. startCountdown posts
 * countdownRunnable on the button's handler. Each tick sends a what=1 message that relabels the
 * button, and ticking goes on until the count drops below zero. stopCountdown then restores the
 * idle text, the enabled colour and clickability. setCodeUsable changes clickability only while no
 * countdown is counting. release removes the pending tick and clears the handler.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.ResourcesUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class CodeButton extends AppCompatButton {
    private Context context = null;
    private String idleText;
    private String currentText = null;
    private String sentText;
    private long countdownSeconds = 0;
    private int enabledColor;
    private int disabledColor;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the view, so label
     * updates run on that thread. Only what=1 messages, carrying a String, change the text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(6515);
            if (msg.what == 1) {
                String text = (String) msg.obj;
                CodeButton.this.setText(text);
            }
            MethodBeat.o(6515);
        }
    };

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6199);
        this.context = context;

        // These defaults apply when the styled attributes do not set the colours.
        enabledColor = Color.parseColor("#fe751a");
        disabledColor = Color.parseColor("#929292");

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.attrIdSet105);
        // Within the styleable, index 1 holds the enabled colour and index 0 the disabled colour.
        enabledColor = typedArray.getColor(1, enabledColor);
        disabledColor = typedArray.getColor(0, disabledColor);

        idleText = ResourcesUtil.getString(this.context, 2131690345);
        sentText = ResourcesUtil.getString(this.context, 2131690775);
        resetText();

        MethodBeat.o(6199);
    }

    public void resetText() {
        MethodBeat.i(6200);
        currentText = ResourcesUtil.getString(context, 2131690347);
        setText(currentText);
        setTextColor(enabledColor);
        MethodBeat.o(6200);
    }

    /**
     * The runnable reschedules itself every second, and the label is idleText plus "(n s)".
     * Starting from 60, the labels run 60 down to 0 over about 61 seconds. The next tick then sees
     * -1 and stops.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            MethodBeat.i(6444);
            if (countdownSeconds >= 0) {
                StringBuffer strb = new StringBuffer();
                strb.append(idleText + "(").append(countdownSeconds).append("s)");

                Message msg = handler.obtainMessage(1, strb.toString());
                handler.sendMessage(msg);

                // The next tick is posted before the count is decremented, so the value just shown
                // is the one that was current.
                handler.postDelayed(this, 1000);
                --countdownSeconds;
            } else {
                stopCountdown();
            }
            MethodBeat.o(6444);
        }
    };

    public void startCountdown(long seconds) {
        MethodBeat.i(6201);
        countdownSeconds = seconds;
        setTextColor(disabledColor);
        // The first tick runs at once through post, not after a one-second delay.
        handler.post(countdownRunnable);
        setClickable(false);
        MethodBeat.o(6201);
    }

    public void stopCountdown() {
        MethodBeat.i(6202);
        // Setting -1 means any tick still queued takes the else branch and does not repost, which
        // ends the loop.
        countdownSeconds = -1;
        currentText = idleText;
        setCompoundDrawables(null, null, null, null);
        setText(currentText);
        setTextColor(enabledColor);
        setClickable(true);
        MethodBeat.o(6202);
    }

    public void setCodeUsable(boolean enablable) {
        MethodBeat.i(6203);
        // Requests are ignored while seconds remain. At 0 or -1 the clickability and colour follow
        // the argument.
        if (countdownSeconds > 0) {
            MethodBeat.o(6203);
            return;
        }

        setClickable(enablable);
        setTextColor(enablable ? enabledColor : disabledColor);
        MethodBeat.o(6203);
    }

    public void release() {
        MethodBeat.i(6204);
        // Removing the callbacks stops the pending tick. The handler is then set to null, so
        // release belongs at the end of the button's use.
        handler.removeCallbacks(countdownRunnable);
        handler.removeCallbacks(null);
        handler = null;
        MethodBeat.o(6204);
    }

}
