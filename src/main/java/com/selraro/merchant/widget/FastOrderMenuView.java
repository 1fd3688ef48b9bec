/*
 * Shows the fast-order menu bar (a send-order button, a send-all area, a supplement image and an
 * optional activity message) and reports taps to an OrderMenuListener. The order pattern is loaded
 * from shared storage when the view is created and is changed in memory by taps. It is written
 * back only through setOrderPattern. setUITheme stores the message and shows or hides its text
 * view through setActivityMsgShown and updateActivityMsg.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

public class FastOrderMenuView extends LinearLayout {
    private String activityMessage;
    /**
     * In-memory pattern, set to 1 by a send-order tap and 0 by a send-all tap; getOrderPattern
     * returns it.
     */
    private int orderPattern = 0;
    private boolean activityMsgShown = false;

    @BindView(R.id.rl_sendorder)
    View rlSendOrder;
    @BindView(R.id.tv_sendorder)
    TextView tvSendOrder;
    @BindView(R.id.tv_supplement)
    ImageView tvSupplement;
    @BindView(R.id.iv_orderpattern)
    ImageView ivOrderPattern;
    @BindView(R.id.fl_sendorderall)
    FrameLayout flSendOrderAll;
    @BindView(R.id.tv_sendorderall)
    TextView tvSendOrderAll;
    @BindView(R.id.tv_activitymsg)
    TextView tvActivityMsg;
    OrderMenuListener listener;

    public FastOrderMenuView(Context context) {
        this(context, null);
    }

    public FastOrderMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastOrderMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(977);
        init(context);
        MethodBeat.o(977);
    }

    private void init(Context context) {
        MethodBeat.i(978);
        View view = LayoutInflater.from(context).inflate(R.layout.view_fastorder_menu, this, true);
        // Binding must come before the calls below, because they use the bound views.
        ButterKnife.bind(this, view);
        // Reads the value that setOrderPattern saves under the same key.
        orderPattern = ShareStoreHelper.getInt(getContext(), "select_order_pattern");
        setActivityMsgShown(false);
        tvActivityMsg.setVisibility(GONE);
        MethodBeat.o(978);
    }

    private void updateActivityMsg() {
        MethodBeat.i(979);
        if (activityMsgShown) {
            tvActivityMsg.setVisibility(VISIBLE);
            tvActivityMsg.setText(activityMessage);
        } else {
            tvActivityMsg.setVisibility(GONE);
        }
        MethodBeat.o(979);
    }

    public void setOrderPattern(int orderPattern) {
        MethodBeat.i(980);
        // Only nonzero patterns are saved, so choosing 0 keeps the earlier stored value; the
        // in-memory orderPattern is not touched here.
        if (orderPattern != 0) {
            ShareStoreHelper.putInt(getContext(), "select_order_pattern", orderPattern);
        }
        MethodBeat.o(980);
    }

    public void setUITheme(String activityMessage) {
        MethodBeat.i(981);
        this.activityMessage = activityMessage;
        // A message that StringUtil.isEmpty rejects hides the text view; any other text is shown
        // as given.
        boolean isActivityMsgShown = !StringUtil.isEmpty(activityMessage);
        setActivityMsgShown(isActivityMsgShown);
        MethodBeat.o(981);

    }

    private void setActivityMsgShown(boolean show) {
        MethodBeat.i(982);
        this.activityMsgShown = show;
        // The image, the 17 dip text size, the centering and the zero padding are applied the same
        // way whether or not the message is shown, and then updateActivityMsg toggles the text
        // view.
        tvSupplement.setImageResource(R.mipmap.fastorder_bg_main);
        tvSendOrder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvSendOrder.setGravity(Gravity.CENTER);
        tvSendOrder.setPadding(0, 0, 0, 0);
        updateActivityMsg();
        MethodBeat.o(982);
    }

    @OnClick({R.id.rl_sendorder, R.id.tv_sendorder, R.id.iv_orderpattern, R.id.tv_supplement, R.id.tv_sendorderall,R.id.fl_sendorderall})
    public void onClick(View view) {
        MethodBeat.i(983);
        int id = view.getId();
        // Each branch returns after handling its ids, and any other id falls through with no
        // effect.
        if(id == R.id.tv_supplement) {
            if (null != listener) {
                listener.onActionClicked();
            }
            MethodBeat.o(983);
            return;
        } else if(id == R.id.rl_sendorder || id == R.id.tv_sendorder) {
            // The pattern changes only when a listener is set, so taps before setOrderMenuListener
            // leave getOrderPattern unchanged.
            if (null != listener) {
                orderPattern = 1;
                listener.onOrderPatternChanged(orderPattern);
            }
            MethodBeat.o(983);
            return;
        } else if(id == R.id.iv_orderpattern || id == R.id.tv_sendorderall || id == R.id.fl_sendorderall) {
            if (null != listener) {
                orderPattern = 0;
                listener.onOrderPatternChanged(orderPattern);
            }
            MethodBeat.o(983);
            return;
        }

        MethodBeat.o(983);
    }

    public int getOrderPattern(){
        return orderPattern;
    }

    public void setOrderMenuListener(OrderMenuListener listener) {
        this.listener = listener;
    }

    public interface OrderMenuListener {
        void onOrderPatternChanged(int pattern);

        void onActionClicked();
    }
}
