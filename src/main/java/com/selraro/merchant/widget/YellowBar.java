/*
 * Notice bar that handles taps on its message and icon in one onClick. A per-bar dismissal flag is
 * kept in SharedKv under KEY_YELLOW_BAR_APPEAR plus barId. setAppearStrategy sets the text, icon
 * and visibility and decides whether to honour that flag. Strategy 0 shows a close icon, 1 shows
 * an arrow, and 2 shows the bar even when the flag is stored. A tap on the message always reaches
 * YellowBarListener. A tap on the icon, under any strategy, hides the bar and stores the flag.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_util.sp.SharedKv;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class YellowBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Used only as a prefix joined to barId, so each bar id has its own flag; barId 7 uses
     * key_yellow_bar_appear7.
     */
    private static final String KEY_YELLOW_BAR_APPEAR = "key_yellow_bar_appear";

    private TextView messageView;
    private ImageView iconView;
    private YellowBarListener yellowBarListener;
    /**
     * Both stay 0 until setAppearStrategy runs, so an earlier message tap hides the bar and stores
     * the flag for barId 0.
     */
    private int appearStrategy;
    private int barId;

    public interface YellowBarListener {
        void onBarClick();
    }
    public void setYellowBarListener(YellowBarListener yellowBarListener) {
        this.yellowBarListener = yellowBarListener;
    }

    public YellowBar(Context context) {
        super(context);
        MethodBeat.i(988);
        initViews();
        MethodBeat.o(988);
    }

    public YellowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(989);
        initViews();
        MethodBeat.o(989);
    }

    public YellowBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(990);
        initViews();
        MethodBeat.o(990);
    }

    private void initViews() {
        MethodBeat.i(991);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_yellow_bar, this);
        messageView = (TextView) view.findViewById(R.id.message);
        iconView = (ImageView) view.findViewById(R.id.icon);
        messageView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        MethodBeat.o(991);
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(992);
        switch (view.getId()) {
            case R.id.icon:
                // The stored true keeps this barId hidden on later setAppearStrategy calls, except
                // with strategy 2.
                setVisibility(GONE);
                SharedKv.getDefault().putBoolean(KEY_YELLOW_BAR_APPEAR+barId, true);
                break;
            case R.id.message:
                // Only strategy 0 counts a message tap as a dismissal; the listener is called in
                // every case, after the flag has been written.
                if (appearStrategy == 0) {
                    setVisibility(GONE);
                    SharedKv.getDefault().putBoolean(KEY_YELLOW_BAR_APPEAR+barId, true);
                }
                if (yellowBarListener != null) {
                    yellowBarListener.onBarClick();
                }
                break;
            default:
                break;
        }
        MethodBeat.o(992);
    }

    public void setAppearStrategy(int appearStrategy, String message, int barId) {
        MethodBeat.i(993);
        this.appearStrategy = appearStrategy;
        this.barId = barId;
        messageView.setText(message);
        // The icon is reset to hidden before the switch, so a reused bar does not keep the
        // previous icon; strategies other than 0 and 1 end with no icon.
        setVisibility(View.VISIBLE);
        iconView.setVisibility(GONE);
        switch (appearStrategy) {
            case 1:
                //常驻
                iconView.setImageResource(R.drawable.ic_jiantou);
                iconView.setVisibility(VISIBLE);
                break;
            case 0:
                //关闭一次
                iconView.setImageResource(R.drawable.ic_yellow_bar_close);
                iconView.setVisibility(VISIBLE);
                break;

            default:
                break;

        }

        // The empty branch keeps the VISIBLE set above. If barId 3 was dismissed earlier,
        // setAppearStrategy(0, msg, 3) hides the bar, while setAppearStrategy(2, msg, 3) shows it.
        if (appearStrategy == 2) {
            //策略2：一直显示，不读取关闭记录
        } else if (SharedKv.getDefault().getBoolean(KEY_YELLOW_BAR_APPEAR+barId, false)) {
            setVisibility(GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        MethodBeat.o(993);
    }
}
