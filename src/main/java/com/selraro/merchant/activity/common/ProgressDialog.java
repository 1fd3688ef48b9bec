/*
 * Activity shown as a download progress dialog that follows progress broadcasts. onCreate sets the
 * layout, looks up the views, sets the status texts and draws 0%, then registers ProgressReceiver
 * for the progress action; onDestroy unregisters it. Each received intent goes to
 * handleProgressIntent, which reads a status and a percentage and then either redraws the bar, the
 * thumb and the percent text or finishes the activity. updateProgressBar places the thumb view by
 * setting its left margin from the bar's width and left edge.
 */
package com.selraro.merchant.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.tencent.matrix.trace.core.MethodBeat;

public class ProgressDialog extends ActivityDwd {
    String downloadingText;
    String successText;
    String failText;

    LinearLayout progressContainer;
    TextView percentText;
    ProgressBar progressBar;
    View progressThumb;
    TextView statusText;

    private int currentProgress = 0;
    private ProgressReceiver progressReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3848);
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, since the lookups there search it.
        setLayoutRes(R.layout.activity_progress_dialog);
        initViews();
        initData();
        progressReceiver = new ProgressReceiver();
        IntentFilter filter = new IntentFilter("com.weldaro.rider.progressbar.progress.action");
        registerReceiver(progressReceiver, filter);
        MethodBeat.o(3848);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(3849);
        super.initViews();
        progressContainer = (LinearLayout) findViewById(R.id.progress_container);
        percentText = (TextView) findViewById(R.id.percent_text);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressThumb = findViewById(R.id.progress_thumb);
        statusText = (TextView) findViewById(R.id.status_text);
        MethodBeat.o(3849);
    }

    @Override
    protected void initData() {
        MethodBeat.i(3850);
        super.initData();
        downloadingText = "星河跑腿更新下载中";
        successText = "下载成功";
        failText = "下载失败";
        // The bar may not be laid out yet at this point, so getLeft and getWidth can both be 0;
        // together with progress 0 that selects the branch in updateProgressBar that adds 20 dp.
        updateProgressBar(0);
        MethodBeat.o(3850);
    }

    /**
     * Missing extras default to 0, so an intent with neither reads as status 0 at 0%. For status
     * 0, progress below 100 shows the downloading text and draws it, exactly 100 shows the success
     * text, draws 100% and finishes, and above 100 finishes without redrawing. Status 1 shows the
     * failure text and finishes, and any other status is ignored.
     */
    void handleProgressIntent(Intent intent) {
        MethodBeat.i(3851);
        int status = intent.getIntExtra("PROGRESS_STATUS", 0);
        int progress = intent.getIntExtra("PROGRESSBAR_PROGRESS", 0);
        switch (status) {
            case 0:
                if (progress >= 100) {
                    if (progress == 100) {
                        statusText.setText(successText);
                        updateProgressBar(progress);
                        finishDialog();
                        break;
                    }
                    finishDialog();
                    break;
                }
                statusText.setText(downloadingText);
                updateProgressBar(progress);
                break;
            case 1:
                statusText.setText(failText);
                finishDialog();
                break;
        }
        MethodBeat.o(3851);
    }

    /**
     * Thumb margin is width / 100 * (progress + 1) + left, rounded up. For example, width 750 and
     * progress 50 gives 7.5 * 51 = 382.5, so 383 plus left.
     */
    private void updateProgressBar(int progress) {
        MethodBeat.i(3852);
        RelativeLayout.LayoutParams thumbParams = (RelativeLayout.LayoutParams) progressThumb.getLayoutParams();
        // Example of the left-zero case: width 600, left 0 and progress 0 give 6 * 1 + 0 +
        // dpToPx(20), so 6 + 40 = 46 at density 2.
        float margin = (progressBar.getLeft() == 0 && progress == 0)
                ? (float) progressBar.getWidth() / 100 * (progress + 1) + progressBar.getLeft() + dpToPx(20)
                : (float) progressBar.getWidth() / 100 * (progress + 1) + progressBar.getLeft();
        thumbParams.leftMargin = (int) Math.ceil((double) margin);
        progressThumb.setLayoutParams(thumbParams);
        progressBar.setProgress(progress);
        percentText.setText(progress + "%");
        MethodBeat.o(3852);
    }

    void finishDialog() {
        MethodBeat.i(3853);
        finish();
        MethodBeat.o(3853);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(3854);
        super.onDestroy();
        // Matches the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(progressReceiver);
        MethodBeat.o(3854);
    }

    protected int dpToPx(int dp) {
        MethodBeat.i(3855);
        // applyDimension multiplies dp by the display density, and the cast truncates: 20 dp at
        // density 2.625 gives 52.5, stored as 52.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, getResources().getDisplayMetrics());
        MethodBeat.o(3855);
        return px;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
      MethodBeat.at(this, hasFocus);
    }

  /**
   * Forwards each non-null broadcast to the enclosing activity; it is registered dynamically in
   * onCreate and unregistered in onDestroy.
   */
  class ProgressReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      MethodBeat.i(3551);
      if (intent != null) {
            handleProgressIntent(intent);
        }
      MethodBeat.o(3551);
    }
  }
}
