/*
 * Scales ViewPager cards during a swipe: the constructor registers this object as a page change
 * listener, and onPageScrolled grows the card being left and the card being approached by up to
 * 10% in proportion to the swipe, fetching cards through the CardAdapter. transformPage resets
 * every page it is given to scale 1 with no translation. Scaling happens only while scalingEnabled
 * is true, and null cards from the adapter are skipped.
 */
package com.selraro.merchant.widget.viewpagercard;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.matrix.trace.core.MethodBeat;

public class ShadowTransformer implements
        ViewPager.OnPageChangeListener,
        ViewPager.PageTransformer {


    private ViewPager viewPager;
    private CardAdapter adapter;

    private boolean scalingEnabled;

    /**
     * Offset from the previous onPageScrolled call; comparing the new offset against it gives the
     * swipe direction.
     */
    private float lastPositionOffset;
    private int translationPx;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        MethodBeat.i(800);
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);

        this.adapter = adapter;

        // Converted once from 50dp using the pager's display density.
        translationPx = dpToPx(viewPager.getContext(), 50);

        MethodBeat.o(800);
    }

    /*
     * 此方法决定当前view在viewpager中的显示位置，当viewpager poistion变化时，此方法
     * 会被调用，其中view为当前位置的item view
     */
    @Override
    public void transformPage(View page, float position) {
        MethodBeat.i(802);
        int left = page.getLeft();
        int scroll = viewPager.getScrollX();

        int pageWidth = page.getMeasuredWidth();
        int pageHalfWidth = pageWidth / 2;
        int vpWidth = viewPager.getMeasuredWidth();
        int vpHalfWidth = vpWidth / 2;

        // The offset is fixed at 0, so pages keep their normal size and position
        float scale = 1 - Math.abs(0f);
        if (scale > 0) {
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setTranslationX(-translationPx * 0f);
        }
        MethodBeat.o(802);
    }

    /*
     * 我们主要要实现view显示的放大和缩小
     * positionOffset为当前view显示的百分比
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        MethodBeat.i(803);
        float realCurrentPositionOffset;
        int realCurrentPosition;
        int nextPosition;

        // A falling offset means the swipe is heading back toward the lower page. Example: last
        // 0.5, now 0.3 at position 2 gives current card 3, next card 2 and
        // realCurrentPositionOffset 0.7.
        boolean goingLeft = lastPositionOffset > positionOffset;

        if (goingLeft) {
            realCurrentPosition = position + 1;
            nextPosition = position;
            realCurrentPositionOffset = 1 - positionOffset;
        } else {
            nextPosition = position + 1;
            realCurrentPosition = position;
            realCurrentPositionOffset = positionOffset;
        }

        // Avoid crash on overscroll
        if (nextPosition > adapter.getCount() - 1
                || realCurrentPosition > adapter.getCount() - 1) {
            MethodBeat.o(803);
            return;
        }

        View currentCard = adapter.getItemView(realCurrentPosition);

        if (currentCard != null && scalingEnabled) {
            // Scale runs from 1.1 when the current card is fully shown down to 1.0 as it leaves;
            // at offset 0.3 the current card gets 1.07 and the next 1.03, so the two always sum to
            // 2.1.
            currentCard.setScaleX((float) (1 + 0.1 * (1 - realCurrentPositionOffset)));
            currentCard.setScaleY((float) (1 + 0.1 * (1 - realCurrentPositionOffset)));
        }

        View nextCard = adapter.getItemView(nextPosition);

        if (nextCard != null && scalingEnabled) {
            nextCard.setScaleX((float) (1 + 0.1 * (realCurrentPositionOffset)));
            nextCard.setScaleY((float) (1 + 0.1 * (realCurrentPositionOffset)));
        }

        lastPositionOffset = positionOffset;
        MethodBeat.o(803);
    }


    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    	private int dpToPx(Context context, float dp) {
    	    MethodBeat.i(804);
        	float density = context.getResources().getDisplayMetrics().density;
        	// Adding 0.5 before truncating rounds to the nearest pixel: 50dp at density 2.75 is
        	// 137.5, giving 138.
        	int ret = (int) (dp * density + 0.5f);
        	MethodBeat.o(804);
        	return ret;
    	}
}
