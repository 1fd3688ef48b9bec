/*
 * Shows the progress and outcome of publishing a batch of orders in a dialog that toggles three
 * view groups: a progress bar, a manual panel and a completion summary. The caller sets the
 * listener and the total with setTotalCount, then feeds updateProgress with a published count, a
 * percentage and a fee; at 100 percent, or when showPublishComplete is called, the summary
 * replaces the progress panel. Button taps go through onClick, which either switches panels and
 * reports the mode through onCheckedChanged or reports the tap through onViewClicked and
 * dismisses.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class BatchPlaceOrderDialog extends Dialog implements View.OnClickListener {

    private TextView publishedCountView;
    private TextView totalCountView;
    private ImageView statusImage;
    private ProgressBar progressBar;
    private TextView progressHintView;
    private TextView feeView;
    private TextView manualButton;
    private TextView finishButton;
    private LinearLayout manualPanel;
    private TextView dismissButton;
    private TextView switchButton;
    private RelativeLayout progressPanel;
    private LinearLayout completePanel;
    private TextView publishedCountText;
    private TextView statusMessageView;
    private TextView doneButton;
    private int totalCount;
    /**
     * Kept as a string so it can be shown as given, and parsed with Integer.valueOf whenever the
     * unpublished count is computed; it starts at "0", so a summary shown before any update
     * reports the whole total as unpublished.
     */
    private String publishedCount = "0";
    /**
     * Package-private and never null-checked: every button branch in onClick calls it, so it must
     * be set before the dialog takes a tap.
     */
    ExitOrFinishListener listener;

    public BatchPlaceOrderDialog(Context context) {
        // The theme resource goes to Dialog, and the views are built in the constructor so the
        // setters can be called before show().
        super(context, 2131755203);
        MethodBeat.i(5441);
        initViews();
        MethodBeat.o(5441);
    }

    private void initViews() {
        MethodBeat.i(5442);
        // Inflating with a null parent and passing the view to setContentView keeps a direct
        // reference for the lookups below.
        View layout = LayoutInflater.from(getContext()).inflate(2131427467, null);
        setContentView(layout);

        progressPanel = layout.findViewById(R.id.p_progress);
        publishedCountView = layout.findViewById(R.id.v_published_count);
        totalCountView = layout.findViewById(R.id.v_total_count);
        statusImage = layout.findViewById(R.id.v_status_image);
        progressBar = layout.findViewById(R.id.v_progress_bar);
        progressHintView = layout.findViewById(R.id.v_progress_hint);
        feeView = layout.findViewById(R.id.v_total_fee);
        manualButton = layout.findViewById(R.id.v_manual_button);
        finishButton = layout.findViewById(R.id.v_finish_button);
        manualPanel = layout.findViewById(R.id.p_manual);
        dismissButton = layout.findViewById(R.id.v_dismiss_button);
        switchButton = layout.findViewById(R.id.v_switch_button);
        completePanel = layout.findViewById(R.id.p_complete);
        publishedCountText = layout.findViewById(R.id.v_published_count_text);
        statusMessageView = layout.findViewById(R.id.v_status_message);
        doneButton = layout.findViewById(R.id.v_done_button);

        dismissButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        manualButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        MethodBeat.o(5442);
    }

    /**
     * Resets the shown counter and prints the total after a slash, so a total of 12 shows as 0 and
     * /12; the stored publishedCount string is not reset.
     */
    public void setTotalCount(int totalCount) {
        MethodBeat.i(5443);
        this.totalCount = totalCount;
        publishedCountView.setText("0");
        totalCountView.setText("/" + totalCount);
        MethodBeat.o(5443);
    }

    /**
     * publishedCount must be a decimal integer string, because the non-final path parses it and a
     * non-numeric value throws NumberFormatException.
     */
    public void updateProgress(String publishedCount, int percentage, String totalFee) {
        MethodBeat.i(5444);
        Log.d("qqq", "publishedCount:" + publishedCount + "percentage" + percentage + "totalFee" + totalFee);
        this.publishedCount = publishedCount;
        feeView.setText("¥" + totalFee);

        // Exactly 100 is the finish case: it switches to the summary with the finish button and
        // returns early, so the progress bar and top counter keep their last values and no
        // unpublished count is shown.
        if (percentage == 100) {//完成页
            manualButton.setVisibility(View.GONE);
            manualPanel.setVisibility(View.GONE);
            finishButton.setVisibility(View.VISIBLE);
            progressPanel.setVisibility(View.GONE);
            progressHintView.setVisibility(View.GONE);
            completePanel.setVisibility(View.VISIBLE);
            statusImage.setVisibility(View.VISIBLE);
            publishedCountText.setText(publishedCount);
            statusMessageView.setText("单已发布成功");
            statusImage.setImageResource(2131230910);
            MethodBeat.o(5444);
            return;
        }

        publishedCountText.setText(publishedCount);
        // The unpublished count is totalCount minus the parsed count: with a total of 10 and "4"
        // published, 10 - 4 = 6 fills the %s.
        statusMessageView.setText(String.format("单已发布成功，%s单未发布", totalCount - Integer.valueOf(publishedCount)));
        publishedCountView.setText(publishedCount);
        progressBar.setProgress(percentage);
        MethodBeat.o(5444);
    }

    /**
     * Ends the batch without a 100 percent update: unlike that path it shows doneButton instead of
     * finishButton, uses the other status image and still reports how many remain from the last
     * stored count.
     */
    public void showPublishComplete() {
        MethodBeat.i(5445);
        manualButton.setVisibility(View.GONE);
        manualPanel.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);
        progressPanel.setVisibility(View.GONE);
        progressHintView.setVisibility(View.GONE);

        completePanel.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        publishedCountText.setText(publishedCount);
        statusMessageView.setText(String.format("单已发布成功，%s单未发布", totalCount - Integer.valueOf(publishedCount)));
        statusImage.setImageResource(2131230906);
        MethodBeat.o(5445);
    }


    @Override
    public void onClick(View v) {
        MethodBeat.i(5446);
        switch (v.getId()) {
            // Dismiss, finish and done all pass the tapped view to the listener before dismissing,
            // so the listener can tell them apart by id.
            case R.id.v_dismiss_button:
                listener.onViewClicked(v);
                dismiss();
                break;
            // Switch leaves the manual state for the progress state and reports false to the
            // listener.
            case R.id.v_switch_button:
                manualButton.setVisibility(View.VISIBLE);
                manualPanel.setVisibility(View.GONE);
                listener.onCheckedChanged(false);
                progressPanel.setVisibility(View.VISIBLE);
                progressHintView.setVisibility(View.VISIBLE);
                completePanel.setVisibility(View.GONE);
                statusImage.setVisibility(View.GONE);
                break;
            // Manual hides the progress panel, shows the manual panel together with the summary,
            // recomputes the unpublished count from the stored string and reports true.
            case R.id.v_manual_button:
                manualButton.setVisibility(View.GONE);
                manualPanel.setVisibility(View.VISIBLE);
                listener.onCheckedChanged(true);
                progressPanel.setVisibility(View.GONE);
                progressHintView.setVisibility(View.GONE);
                completePanel.setVisibility(View.VISIBLE);
                statusImage.setVisibility(View.VISIBLE);
                publishedCountText.setText(publishedCount);
                statusMessageView.setText(String.format("单已发布成功，%s单未发布", totalCount - Integer.valueOf(publishedCount)));
                statusImage.setImageResource(2131230906);
                break;
            case R.id.v_finish_button:
                listener.onViewClicked(v);
                dismiss();
                break;
            case R.id.v_done_button:
                listener.onViewClicked(v);
                dismiss();
                break;
        }
        MethodBeat.o(5446);
    }
    public void setExitOrFinishListener(ExitOrFinishListener listener) {
        this.listener = listener;
    }
    public interface ExitOrFinishListener {
        void onViewClicked(View view);

        void onCheckedChanged(Boolean isSwitchedToManual);
    }
}
