/*
 * Shows a list of caller-supplied views inside an inner container, limited to the first
 * visibleChildCount while folded, with a toggle label that switches between the short and the full
 * list. setChildViewList stores the list and calls updateChildViews, which clears the container
 * and re-adds the chosen views. The toggle's click handler flips folded and calls the same method.
 * setVisibleChildCount and setDisallowFolding only store values, so they take effect on the next
 * list set or toggle click.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;

import java.util.ArrayList;

/**
 * 折叠布局：折叠时只显示前 visibleChildCount 个子View，点击“更多”展开全部
 */
public class FoldingLayout extends LinearLayout {
    private LinearLayout contentLayout;
    private TextView foldButton;
    private ArrayList<View> childViews;
    private int visibleChildCount = 1; // 可见的子View数量
    private boolean folded = true; // 当前是否折叠状态
    /**
     * When true, folding is applied; when false, every child is always shown and the toggle's
     * visibility is left untouched.
     */
    private boolean disallowFolding = true; // 是否支持折叠

    public FoldingLayout(Context context) {
        super(context);
        inflateLayout(context);
        // Built in code, the framework does not call onFinishInflate, so it is called here to find
        // the container and toggle before any list is set.
        onFinishInflate();
    }

    public FoldingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public FoldingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        inflate(context, R.layout.b, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentLayout = findViewById(R.id.n);
        foldButton = findViewById(R.id.o);
        foldButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                folded = !folded;
                // The label and the end drawable follow the new state: folded shows 更多 with one
                // drawable, expanded shows 收起 with the other.
                foldButton.setText(folded ? "更多" : "收起");
                foldButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, folded ? R.drawable.b : R.drawable.f, 0);
                updateChildViews();
            }
        });
    }

    public void setVisibleChildCount(int count) {
        visibleChildCount = count;
    }

    public void setChildViewList(ArrayList<View> viewList) {
        // A null list is ignored and the previous list stays; an empty list is stored, but
        // updateChildViews then does nothing.
        if (viewList == null) return;
        childViews = viewList;
        updateChildViews();
    }

    private void updateChildViews() {
        // Nothing is cleared when there is no list, so the container keeps whatever it showed
        // before.
        if (childViews == null || childViews.size() <= 0) return;
        if (disallowFolding) {
            // Example: with 5 views and visibleChildCount 1 the toggle is shown and only the first
            // view is added while folded; with 1 view the toggle is hidden.
            foldButton.setVisibility(visibleChildCount < childViews.size() ? View.VISIBLE : View.GONE);
            // All views are removed before re-adding, because a view already in the container
            // cannot be added to it again.
            contentLayout.removeAllViews();
            if (folded) {
                // Math.min keeps the loop inside the list when visibleChildCount exceeds its size.
                for (int i = 0, count = Math.min(childViews.size(), visibleChildCount); i < count; i++) {
                    contentLayout.addView(childViews.get(i));
                }
            } else {
                for (int i = 0; i < childViews.size(); i++) {
                    contentLayout.addView(childViews.get(i));
                }
            }
        } else {
            contentLayout.removeAllViews();
            for (int i = 0; i < childViews.size(); i++) {
                contentLayout.addView(childViews.get(i));
            }
        }
    }

    public void setDisallowFolding(boolean disallowFolding) {
        this.disallowFolding = disallowFolding;
    }
}
