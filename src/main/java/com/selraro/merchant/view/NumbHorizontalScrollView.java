/*
 * Horizontal picker strip that, on every scroll, finds the child of its inner LinearLayout under
 * the horizontal center and restyles every child by its distance from that child: largest and
 * darkest at the center, smaller and lighter outward. When the finger lifts, it smooth-scrolls
 * that child to the exact center and reports its index to the registered listener.
 * ScrollViewLayoutListener reads the partner view, labels and container stored by setParam from
 * outside the class. It uses them to fill the container and then triggers the first restyle.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selraro.merchant.activity.base.ItemClickListenerDwd;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class NumbHorizontalScrollView extends HorizontalScrollView {
    Typeface  textTypeface;
    /**
     * View whose width sizes the label items and whose layout observer the filling listener runs
     * on. It is package-private, like labels and container, so that listener in the same package
     * can read it.
     */
    NumbHorizontalScrollView partnerView;
    ArrayList<String> labels;
    LinearLayout container;
    Context context;
    /**
     * Child index found under the center by updateTextStyles. It is reset to 1 before each search
     * and stays 1 when no child straddles the center. onTouchEvent centers this child.
     */
    int selectedIndex = 1;
    /**
     * Copy of selectedIndex written in the styling pass and handed to the listener on finger lift.
     * It is a child index, so any spacer children are counted too.
     */
    private int selectedPosition = 1;
    int[] colors = {
            0xffffffff, 0x00ffffff, 0x00ffffff
    };
    private ItemClickListenerDwd itemClickListener;

    public NumbHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6583);
        this.context = context;
        MethodBeat.o(6583);
    }

    /**
     * Must be called before the filling layout listener runs, because that listener dereferences
     * all three values directly.
     */
    public void setParam(NumbHorizontalScrollView partnerView,
                         ArrayList<String> labels, LinearLayout container) {
        this.partnerView = partnerView;
        this.labels = labels;
        this.container = container;
    }

    /**
     * @param l
     *            Current horizontal scroll origin.
     * @param t
     *            Current vertical scroll origin.
     * @param oldl
     *            Previous horizontal scroll origin.
     * @param oldt
     *            Previous vertical scroll origin.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        MethodBeat.i(6584);
        super.onScrollChanged(l, t, oldl, oldt);
        // Restyling on every scroll step, including smooth scrolls and flings, keeps the enlarged
        // child matched to whatever is under the center at that moment.
        updateTextStyles();
        MethodBeat.o(6584);
    }

    public void setTextFont(Typeface font){
        textTypeface = font;
    }

    /**
     * 更新文本样式
     */
    public void updateTextStyles(){
        MethodBeat.i(6586);
        selectedIndex = 1;
        // Assumes the only direct child is a LinearLayout whose children are all TextViews,
        // because the second loop casts each one.
        LinearLayout linearLayout = (LinearLayout) getChildAt(0);
        int count = linearLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            int l = linearLayout.getChildAt(i).getLeft();
            int x = l - getScrollX();
            int childWidth = linearLayout.getChildAt(i).getWidth();
            int center = getWidth() / 2;
            // The comparisons are strict, so a child whose edge lies exactly on the center does
            // not match, and if several match the last one wins. Example: width 700 gives center
            // 350; a child at x 300 and 100 wide matches because 300 < 350 < 400.
            if (center>x&&center<x+childWidth) {
                selectedIndex = i;
                Log.i("scroll","========"+selectedIndex);

            }

        }

        for (int i = 0; i < count; i++) {
            int l = linearLayout.getChildAt(i).getLeft();
            int x = l - getScrollX();
            int childWidth = linearLayout.getChildAt(i).getWidth();
            int center = getWidth() / 2;
            if (selectedIndex==i) {
                TextView child = (TextView) linearLayout.getChildAt(i);
                child.setTextSize(30);
                selectedPosition = i;
                child.setTextColor(Color.parseColor("#666666"));
            } else {
                if (i < selectedIndex) {
                    TextView child = (TextView) linearLayout.getChildAt(i);
                    // Size drops by 5 for each step away from the selected child: distance 1 gives
                    // 25 and distance 2 gives 20. From distance 6 on the size is clamped to 0,
                    // which hides the text.
                    int size = 30 - (selectedIndex - i) * 5;
                    if (size > 0) {
                        child.setTextSize(size);
                    } else {
                        child.setTextSize(0);
                    }
                    //left
                    int abs = selectedIndex - i;
                    // Distances 1 to 3 get progressively lighter grays; distance 4 or more keeps
                    // this initial value, the same gray as distance 1.
                    int colors = Color.parseColor("#d0d6d9");
                    if (1 == abs) {
                        colors = Color.parseColor("#d0d6d9");
                    } else if (2 == abs) {
                        colors = Color.parseColor("#e5e5e5");
                    } else if (3 == abs) {
                        colors = Color.parseColor("#f0f1f2");
                    }
                    child.setTextColor(colors);
                } else {
                    if (i > selectedIndex) {
                        TextView child = (TextView) linearLayout.getChildAt(i);
                        int size = 30 - (i - selectedIndex) * 5;
                        if (size > 0) {
                            child.setTextSize(size);
                        } else {
                            child.setTextSize(0);
                        }
                        //right
                        int abs = i - selectedIndex;
                        int colors = Color.parseColor("#d0d6d9");
                        if (1 == abs) {
                            colors = Color.parseColor("#d0d6d9");
                        } else if (2 == abs) {
                            colors = Color.parseColor("#e5e5e5");
                        } else if (3 == abs) {
                            colors = Color.parseColor("#f0f1f2");
                        }
                        child.setTextColor(colors);
                    }
                }

            }
        }
        MethodBeat.o(6586);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MethodBeat.i(6587);
        // Only finger lift is handled here; every other action, including cancel, goes to the
        // stock scroll handling.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float destination=0;
            LinearLayout linearLayout = (LinearLayout) getChildAt(0);
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                if (selectedIndex!= i) {
                    continue;
                }
                TextView child = (TextView) linearLayout.getChildAt(i);
                String text = child.getText().toString();
                float l = child.getLeft();
                float x = l-getScrollX();
                float ww = child.getWidth();
                // destination works out to the child's center minus the viewport center, both in
                // on-screen coordinates. Example: width 700, child at x 320 and 100 wide: c = 350
                // - 320 - 50 = -20, so the view scrolls by +20 and the child's center lands on
                // 350.
                float c = getWidth()/2-x-ww/2;
                destination=-c;
                break;
            }

            // Returning true on lift without calling super means the base class never sees the up
            // event, so no fling starts and this smooth scroll is the only motion after release.
            smoothScrollBy((int) destination, 0);
            if(itemClickListener != null){
                // Reports the index from the last styling pass, taken before the centering scroll
                // runs.
                itemClickListener.onClick(selectedPosition);
            }
            MethodBeat.o(6587);
            return true;
        }
        else{
            boolean onTouchEvent = super.onTouchEvent(ev);
            MethodBeat.o(6587);
            return onTouchEvent;
        }
    }

    /**
     * Only one listener is kept; passing null stops the reports on lift.
     */
    public void setListener(ItemClickListenerDwd listener){
        this.itemClickListener = listener;
    }
}
