/*
 * Shows a non-cancelable prompt to pay unpaid monthly bills, filled from the BillPayGuideInfo
 * given to the constructor. onCreate binds the views, copies the guide's title, message and button
 * text, and attaches two listeners. Both the pay button and the close icon log their own event,
 * call ApiServerManager.markMonthSettle and dismiss; only the pay button also opens the bill page
 * in WebviewActivity.
 */
package com.selraro.merchant.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.manager.ApiServerManager;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.result.BillPayGuideInfo;
import com.weldaro.phone.android.mobilesdk.common_ui.dialog.BaseDialog;
import com.tencent.matrix.trace.core.MethodBeat;

public class BillPayDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private BillPayGuideInfo guideInfo;

    public BillPayDialog(@NonNull Context context, BillPayGuideInfo guideInfo) {
        super(context, 2131755214);
        this.guideInfo = guideInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5489);
        super.onCreate(savedInstanceState);
        setContentView(2131427468);
        // Binding must follow setContentView so the annotated fields are found in the inflated
        // layout.
        ButterKnife.bind(this);
        // Back and outside taps cannot close it, so the two listeners below are the only exits.
        setCancelable(false);

        // A null guide dismisses at once, before any view is filled, so none of its fields is
        // read.
        if (guideInfo == null) {
            dismiss();
            MethodBeat.o(5489);
            return;
        }

        tvTitle.setText(guideInfo.title);
        tvMsg.setText(guideInfo.message);
        tvBtn.setText(guideInfo.buttonMsg);

        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5343);
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_MONTH_BILL_GUIDE_TO_PAY);
                openBillPage();
                openApiServer();
                dismiss();
                MethodBeat.o(5343);
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5268);
                SpiderLogAgent.reportLogEvent(LogEvent.EXPRESS_MONTH_BILL_GUIDE_LATER);
                openApiServer();
                dismiss();
                MethodBeat.o(5268);
            }
        });
        MethodBeat.o(5489);
    }

    private void openBillPage() {
        MethodBeat.i(5490);
        Intent intent = new Intent(getContext(), WebviewActivity.class);
        // The query is appended to the stored expressCapacityBills URL with a leading '?', so that
        // URL is expected to carry no query of its own; earliestMonth is inserted without
        // encoding.
        intent.putExtra("URL", UrlShared.getUrl(getContext(), "expressCapacityBills")
                + "?type=unpaid&month=" + guideInfo.earliestMonth);
        getContext().startActivity(intent);
        MethodBeat.o(5490);
    }

    private void openApiServer() {
        MethodBeat.i(5491);
        // Called from both buttons, so either choice is recorded through markMonthSettle.
        ApiServerManager.markMonthSettle(getContext());
        MethodBeat.o(5491);
    }

}
