/*
 * Button that shows a per-second countdown label. The constructor loads the texts and shows the
 * reset label. countdownRunnable relabels the button through what=1 handler messages once a
 * second. When the count falls below zero it calls stopCountdown, which restores the idle text and
 * enables the button.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.selraro.merchant.model.base.pub.utils.ResourcesUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class DwdCodeButton extends Button {
    private Context context = null;
    private String idleText;
    private String currentText = null;
    private String sentText;
    private long countdownSeconds = 0;


    /**
     * Only what=1 messages, carrying a String, update the label. The handler runs on the Looper of
     * the thread that created the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(6387);
            if (msg.what == 1) {
                String text = (String) msg.obj;
                DwdCodeButton.this.setText(text);
            }
            MethodBeat.o(6387);
        }
    };

    public DwdCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6195);
        this.context = context;
        idleText = ResourcesUtil.getString(this.context, 2131690345);
        sentText = ResourcesUtil.getString(this.context, 2131690775);
        resetText();
        MethodBeat.o(6195);
    }

    public void resetText() {
        MethodBeat.i(6196);
        currentText = ResourcesUtil.getString(context, 2131690347);
        setText(currentText);
        MethodBeat.o(6196);
    }

    /**
     * Starting from 3, the ticks show (3s), (2s), (1s) and (0s) one second apart. The next run
     * sees -1 and calls stopCountdown, which ends the reposting.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            MethodBeat.i(6205);
            if (countdownSeconds >= 0) {
                StringBuffer strb = new StringBuffer();
                strb.append(idleText + "(").append(countdownSeconds).append("s)");

                Message msg = handler.obtainMessage(1, strb.toString());
                handler.sendMessage(msg);

                // The next tick is posted before the decrement, so the count shown is the one that
                // was current.
                handler.postDelayed(this, 1000);
                --countdownSeconds;
            } else {
                stopCountdown();
            }
            MethodBeat.o(6205);
        }
    };

    public void stopCountdown() {
        MethodBeat.i(6198);
        // -1 turns any tick still queued into a stop, so the loop does not continue.
        countdownSeconds = -1;
        currentText = idleText;
        setText(currentText);
        setEnabled(true);
        MethodBeat.o(6198);
    }
}
