/*
 * Shows a cancel-order confirmation screen whose text, buttons and icon come from a
 * CallHandlerInfo.ParamsBean passed in the launching Intent under "dialog_param_bean". onCreate
 * sets the layout and then calls initViews, which reads the bean, fills the views and attaches
 * this activity as click listener. onClick turns taps on confirm and on the rule link into
 * WebViewEvent posts on the default EventBus, with CANCLE_ORDER or CANCLE_ORDER_RULE, and passes
 * the same bean back. Confirm and cancel also finish the activity, while the rule link leaves it
 * open. If no bean arrives, the views keep their layout defaults.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.WebViewEvent;
import com.selraro.merchant.model.result.CallHandlerInfo;
import com.tencent.matrix.trace.core.MethodBeat;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderRiskActivity extends ActivityDwd implements View.OnClickListener {
    private TextView linkView;
    private TextView cancelView;
    private TextView messageView;
    private TextView confirmView;
    private TextView titleView;
    private ImageView iconView;

    /**
     * Parameters from the Intent; null when the Intent lacks the extra, and then passed as it is
     * into any posted WebViewEvent.
     */
    private CallHandlerInfo.ParamsBean paramsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1099);
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there depends on it.
        setLayoutRes(R.layout.activity_cancel_order_risk);
        initViews();
        initData();
        MethodBeat.o(1099);
    }

    @Override
    protected void initViews() {
        MethodBeat.i(1100);
        super.initViews();
        final Intent intent = getIntent();
        if (null != intent) {
            // Read before the views are looked up, so the fill step below can test it.
            paramsBean = intent.getParcelableExtra("dialog_param_bean");
        }
        messageView = (TextView) findViewById(R.id.get_message);
        titleView = (TextView) findViewById(R.id.tv_dlglogin_title);
        iconView = (ImageView) findViewById(R.id.iv_dlglogin_mobile);
        cancelView = ((TextView) findViewById(R.id.dlg_cancel));
        confirmView = (TextView) findViewById(R.id.dlg_confirm);
        linkView = (TextView) findViewById(R.id.tv_risk_rule);

        if (null != paramsBean) {
            // The message is parsed as HTML, so markup in it is rendered instead of shown as text.
            messageView.setText(Html.fromHtml(paramsBean.message));
            titleView.setText(paramsBean.title);

            // Button labels are applied only when the list has at least two non-null entries:
            // index 0 labels the cancel view and index 1 the confirm view. With one button, or
            // with a null entry, both keep their layout text.
            if(null != paramsBean.buttons && paramsBean.buttons.size() >=2 && null != paramsBean.buttons.get(0)  &&  null != paramsBean.buttons.get(1))  {
                cancelView.setText(paramsBean.buttons.get(0).text);
                confirmView.setText(paramsBean.buttons.get(1).text);
            }

            if (null != paramsBean.link) {
                linkView.setText(paramsBean.link.text);
            }
            // 样式：带图标
            if (TextUtils.equals(paramsBean.icon, "warn")) {
                iconView.setImageResource(R.drawable.ic_cancel_risk_warning);
            } else {
                // 样式：不带图标
                iconView.setVisibility(View.GONE);
            }
        }

        // Listeners are attached even when no bean was supplied.
        linkView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        MethodBeat.o(1100);
    }

    @Override
    protected void initData() {
        MethodBeat.i(1101);
        super.initData();
        MethodBeat.o(1101);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1102);
        super.closePage();
        finish();
        MethodBeat.o(1102);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1103);
        WebViewEvent webViewEvent = null;
        switch (v.getId()) {
            case R.id.dlg_cancel:
                finish();
                break;

            case R.id.dlg_confirm:
                // Confirm hands the bean to EventBus subscribers as a cancel-order event and then
                // closes this screen.
                webViewEvent = new WebViewEvent(paramsBean, EventEnum.CANCLE_ORDER);
                EventBus.getDefault().post(webViewEvent);
                this.finish();
                break;

            case R.id.tv_risk_rule: {
                // The rule link posts its event without finishing, so this screen stays open
                // behind whatever handles it.
                webViewEvent = new WebViewEvent(paramsBean, EventEnum.CANCLE_ORDER_RULE);
                EventBus.getDefault().post(webViewEvent);
            }
            break;
        }
        MethodBeat.o(1103);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the tracer after the framework has handled it.
        MethodBeat.at(this, hasFocus);
    }
}
