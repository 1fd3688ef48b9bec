/*
 * Full-screen progress screen made of a bar, an indicator view that tracks it, and a status text,
 * all updated from broadcasts. onCreate sets the layout, loads the three status strings, binds the
 * views and resets progress to 0. It then registers the receiver, which onDestroy unregisters.
 * Each received intent is posted to a main-looper handler, which reads the intent's status and
 * progress extras, updates the text, bar and indicator, and schedules finish when done.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Activity driven by broadcasts with action com.weldaro.rider.progressbar.progress.action. Status 0
 * means progress and 1 means failure; the activity closes itself 2000 ms after success or failure.
 */
public class ProgressDialog extends Activity {
    private ProgressReceiver progressReceiver;

    TextView statusText;
    ProgressBar progressBar;
    View progressIndicator;

    String successText;
    String failText;
    String progressText;

    private Handler handler;

    public ProgressDialog() {
        MethodBeat.i(53593);
        // Created at construction on the main looper, so posted updates and the delayed finish run
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        MethodBeat.o(53593);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(53594);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c);
        // Must follow setContentView, because loadStrings also calls initViews, which looks up
        // views.
        loadStrings();
        progressReceiver = new ProgressReceiver();
        IntentFilter intentFilter = new IntentFilter("com.weldaro.rider.progressbar.progress.action");
        registerReceiver(progressReceiver, intentFilter);
        MethodBeat.o(53594);
    }

    private void loadStrings() {
        MethodBeat.i(53595);
        Resources resources = getResources();
        successText = resources.getString(R.string.d);
        failText = resources.getString(R.string.c);
        progressText = resources.getString(R.string.e);
        initViews();
        MethodBeat.o(53595);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MethodBeat.i(53596);
        // Only below ECLAIR does a first back press call onBackPressed explicitly. The event then
        // goes to super in every case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        boolean handled = super.onKeyDown(keyCode, event);
        MethodBeat.o(53596);
        return handled;
    }

    public void initViews() {
        MethodBeat.i(53597);
        progressIndicator = findViewById(R.id.q);
        statusText = (TextView) findViewById(R.id.r);
        progressBar = (ProgressBar) findViewById(R.id.p);
        // This runs during onCreate, before layout, so the bar's width and left are 0 and the
        // indicator margin becomes 0.
        updateProgress(0);
        MethodBeat.o(53597);
    }

    public void finishDelayed() {
        MethodBeat.i(53598);
        // Each call posts its own finish after 2000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(53590);
                finish();
                MethodBeat.o(53590);
            }
        }, 2000);
        MethodBeat.o(53598);
    }

    public void handleProgressIntent(final Intent intent) {
        MethodBeat.i(53599);
        handler.post(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(53591);
                // Missing extras read as 0, so an intent without extras shows the progress text at
                // 0.
                int status = intent.getIntExtra("PROGRESS_STATUS", 0);
                int progressBarProgress = intent.getIntExtra("PROGRESSBAR_PROGRESS", 0);
                switch (status) {
                    case 0:
                        if (progressBarProgress < 100) {
                            statusText.setText(progressText);
                            updateProgress(progressBarProgress);
                        } else {
                            // Above 100 the screen finishes after the delay without changing the
                            // text or the bar. Statuses other than 0 and 1 are ignored.
                            if (progressBarProgress == 100) {
                                statusText.setText(successText);
                                updateProgress(progressBarProgress);
                                finishDelayed();
                            } else {
                                finishDelayed();
                            }
                        }
                        break;
                    case 1:
                        statusText.setText(failText);
                        finishDelayed();
                        break;
                }
                MethodBeat.o(53591);
            }
        });
        MethodBeat.o(53599);
    }

    private void updateProgress(int progressBarProgress) {
        MethodBeat.i(53600);
        // The cast requires the indicator's parent to be a RelativeLayout. The +1 places the
        // indicator one step ahead: progress 0 with width 300 and left 20 gives 3 + 20 = 23. Float
        // division keeps fractions, such as 250/100 = 2.5, before ceil.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) progressIndicator.getLayoutParams();
        // The indicator follows the bar proportionally. With width 300, left 20 and progress 49:
        // 300/100*50+20 = 170.
        layoutParams.leftMargin = (int) Math.ceil((float) progressBar.getWidth() / 100 * (progressBarProgress + 1) + progressBar.getLeft());
        progressIndicator.setLayoutParams(layoutParams);
        progressBar.setProgress(progressBarProgress);
        MethodBeat.o(53600);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(53601);
        super.onDestroy();
        // Pairs the registration in onCreate; unregistering a receiver that is not registered
        // throws, so the two must stay matched.
        unregisterReceiver(progressReceiver);
        MethodBeat.o(53601);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

    /**
     * Inner class so onReceive can call the activity's handleProgressIntent.
     */
    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            MethodBeat.i(53592);
            // Null intents are skipped. onReceive already runs on the main thread, and the handler
            // post defers the update to a later message.
            if (intent != null) {
                handleProgressIntent(intent);
            }
            MethodBeat.o(53592);
        }
    }
}
