/*
 * Global-layout callback that fills the container with one fixed-width TextView per label, then
 * adds blank spacers at both ends so the first and last labels can scroll to the center. Item and
 * spacer widths come from the partner view's laid-out width, which is only known once layout has
 * happened. Afterwards it restyles the partner view and unregisters itself.
 */
package com.selraro.merchant.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.matrix.trace.core.MethodBeat;

class ScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Must be assigned, with setParam already called on it, before the first layout pass; every
     * read goes through its package-private fields.
     */
    NumbHorizontalScrollView scrollView;
    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        MethodBeat.i(6445);
        int width =  scrollView.partnerView.getWidth();
        int len = scrollView.labels.size();
        for (int i = 0; i < len; i++) {
            TextView textView = new TextView(scrollView.context);
            // Each item is one seventh of the partner width, so seven labels fill the visible
            // strip. Example: width 700 gives 100 px items.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/7,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setGravity(Gravity.CENTER);
            if(null != scrollView.textTypeface){
                textView.setTypeface(scrollView.textTypeface);
            }
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setText(scrollView.labels.get(i));
            // Labels must parse as integers, or this throws NumberFormatException. The view id is
            // the label's value minus one.
            textView.setId(Integer.parseInt(scrollView.labels.get(i)) - 1);
            textView.setTextColor(Color.parseColor("#666666"));
            scrollView.container.addView(textView, i, params);

        }
        // 两端的占位控件
        TextView textView = new TextView(scrollView.context);
        // Spacer width is half the strip minus half an item, so item 0 sits centered at the
        // leftmost scroll. Example: width 700 gives 350 - 50 = 300, putting the first item's
        // center at 350.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((width/2)-(width/14),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Inserted at index 0, which shifts every label one place right: child index i shows
        // labels.get(i - 1), and that child index is what NumbHorizontalScrollView reports on
        // lift.
        scrollView.container.addView(textView, 0, params);

        TextView textView2 = new TextView(scrollView.context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Appended last and sharing the same params object, so both spacers get the same width.
        scrollView.container.addView(textView2, params);

        // Applies the initial sizes and colors to the newly added children.
        scrollView.partnerView.updateTextStyles();

        // 一定要移除该监听，否则会被不断调用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.partnerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            scrollView.partnerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        MethodBeat.o(6445);
    }
}
