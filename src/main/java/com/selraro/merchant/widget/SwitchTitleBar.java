/*
 * Two-tab switch title bar that inflates layout_switch_titlebar into itself and sends clicks on
 * its four text views through one onClick to three optional listeners. A click on either tab first
 * restyles the pair through selectTab, then reports position 0 or 1. A click on either side view
 * only calls its listener and changes no style. The selected state lives only in the tabs'
 * background and text colour. currentTab is read once, at construction, to set the starting look.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 切换标题
 */
public class SwitchTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Called after a tab has been tapped and restyled: 0 for the left tab, 1 for the right.
     */
    public interface OnSwitchClickListener {

        void onSwitch(int position);
    }

    /**
     * Called for taps on tab_left_view; these taps never change which tab is highlighted.
     */
    public interface OnLeftClickListener {

        void onLeftClick();
    }

    public interface OnRightClickListener {

        void onRightClick();
    }

    private TextView tabLeftView;

    private TextView tabRightView;

    private TextView leftTab;

    private TextView rightTab;

    private OnSwitchClickListener switchClickListener;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;

    /**
     * Read only by initViews to pick the starting highlight; onClick does not write it, so it
     * stays 0.
     */
    private int currentTab = 0;

    public SwitchTitleBar(Context context) {
        super(context);
        MethodBeat.i(778);
        initViews();
        MethodBeat.o(778);
    }

    /**
     * Inflation from XML uses this constructor; like the other two, it builds the children at
     * once, so the setters can be called right after construction.
     */
    public SwitchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(779);
        initViews();
        MethodBeat.o(779);
    }

    public SwitchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(780);
        initViews();
        MethodBeat.o(780);
    }

    /**
     * 初始化标题栏
     */
    private void initViews() {
        MethodBeat.i(781);
        // Passing this as root attaches the inflated children to the bar itself, so view is the
        // bar and the lookups below search those children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_titlebar, this);

        tabLeftView = (TextView) view.findViewById(R.id.tab_left_view);

        tabRightView = (TextView) view.findViewById(R.id.tab_right_view);

        leftTab = (TextView) view.findViewById(R.id.tv_left_tab);

        rightTab = (TextView) view.findViewById(R.id.tv_right_tab);

        // All four children share this listener, and onClick tells them apart by view id.
        tabLeftView.setOnClickListener(this);

        tabRightView.setOnClickListener(this);

        leftTab.setOnClickListener(this);

        rightTab.setOnClickListener(this);

        // Must come after the lookups, because selectTab styles leftTab and rightTab.
        selectTab(currentTab);
        MethodBeat.o(781);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(782);
        switch (v.getId()) {
            case R.id.tab_left_view:
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick();
                }
                break;
            case R.id.tab_right_view:
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }
                break;
            // The tab is restyled before the listener runs, so a listener that reads the tab views
            // already sees the new selection.
            case R.id.tv_left_tab:
                selectTab(0);
                if (switchClickListener != null) {
                    switchClickListener.onSwitch(0);
                }
                break;
            case R.id.tv_right_tab:
                selectTab(1);
                if (switchClickListener != null) {
                    switchClickListener.onSwitch(1);
                }
                break;
            default:
                break;
        }
        MethodBeat.o(782);
    }

    /**
     * Gives the chosen tab chart_switch_bg with the theme colour and strips the other tab to no
     * background and black2 text; a position other than 0 or 1 leaves both tabs as they were.
     */
    private void selectTab(int position) {
        MethodBeat.i(783);
        switch (position) {
            case 0:
                leftTab.setBackgroundResource(R.drawable.chart_switch_bg);
                leftTab.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_theme));
                rightTab.setBackgroundDrawable(null);
                rightTab.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_black2));
                break;
            case 1:
                leftTab.setBackgroundDrawable(null);
                leftTab.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_black2));
                rightTab.setBackgroundResource(R.drawable.chart_switch_bg);
                rightTab.setTextColor(ContextCompat.getColor(getContext(), R.color.common_color_theme));
                break;
            default:
                break;
        }
        MethodBeat.o(783);
    }

    /**
     * Any listener may be null or replaced at any time, because onClick checks for null before
     * each call.
     */
    public void setSwitchClickListener(OnSwitchClickListener listener) {
        this.switchClickListener = listener;
    }

    public void setLeftClickListener(OnLeftClickListener listener) {
        this.leftClickListener = listener;
    }

    public void setRightClickListener(OnRightClickListener listener) {
        this.rightClickListener = listener;
    }
}
