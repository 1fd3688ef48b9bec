/*
 * Shows a stack of platform icons that fans out sideways when expanded and folds back when
 * collapsed. setImageResouces builds one ImageView per resource at the same spot, then lays
 * selectedIcon over them to show the current choice. expand() slides each icon right by its index
 * times the spacing, and collapse() brings them back. Each reports to the listener once the
 * animation time has passed. Icon clicks act only while expanded: they collapse the row, show the
 * chosen resource on selectedIcon and report its id. The shared expanded flag stops a second
 * expand or collapse from running the animations again.
 */
package com.selraro.merchant.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PlatformSelectionView extends RelativeLayout {
    /**
     * Resource ids in display order; index 0 is the icon that stays in place when expanded.
     */
    private ArrayList<Integer> imageResources;
    private ArrayList<ImageView> imageViews;
    private Context context;
    private ImageView selectedIcon;
    private OnItemClickListener itemClickListener;
    private RelativeLayout.LayoutParams iconLayoutParams;
    private int iconSpacing = 0;
    private int animationDuration = 300;
    private boolean expanded = false;
    private Handler handler = new Handler(Looper.getMainLooper());

    public PlatformSelectionView(Context context) {
        super(context);
        initViews(context);
    }

    public PlatformSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlatformSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        imageResources = new ArrayList<>();
        imageViews = new ArrayList<>();
        this.context = context;
        // Horizontal step between icons, 50dp converted to whole pixels (truncated), e.g. 150 px
        // at a density of 3.0.
        iconSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());

        // One params object is shared by every child; it has no rules, so all icons stack at the
        // layout's top-left corner.
        iconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setImageResouces(@NonNull ArrayList<Integer> imageResources, OnItemClickListener listener) {
        this.imageResources = imageResources;
        this.itemClickListener = listener;

        // An empty list adds no views and leaves selectedIcon null, so expand and setDefaultIcon
        // then do nothing.
        if (imageResources == null || imageResources.size() <= 0) {
            return;
        }

        for (final Integer resId : imageResources) {
            final ImageView imageView = new ImageView(context);
            imageView.setTag(resId);
            imageView.setImageResource(resId);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While collapsed, taps on the stacked icons are ignored.
                    if (expanded) {
                        collapse();
                        // The tag holds the resource id set when the view was built.
                        selectedIcon.setImageResource((Integer) imageView.getTag());
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick((Integer) imageView.getTag());
                        }
                    }
                }
            });
            addView(imageView, iconLayoutParams);
            imageViews.add(imageView);
        }

        // Added after the icons so it is drawn above them at the shared origin.
        selectedIcon = new ImageView(context);
        selectedIcon.setTag(imageResources.get(0));
        selectedIcon.setImageResource(imageResources.get(0));
        addView(selectedIcon, iconLayoutParams);
    }

    public void setDefaultIcon(int iconResId) {
        // Id 0 is ignored, as is any call made before selectedIcon exists.
        if (iconResId != 0 && selectedIcon != null) {
            selectedIcon.setTag(iconResId);
            selectedIcon.setImageResource(iconResId);
        }
    }

    public void expand() {
        if (expanded) {
            return;
        }
        if (imageViews == null || imageResources == null || imageResources.isEmpty() || selectedIcon == null) {
            return;
        }
        // The cover is reset to the first resource, matching icon 0, which stays under it.
        selectedIcon.setImageResource(imageResources.get(0));
        for (int i = 0; i < imageViews.size(); i++) {
            // With three icons and 50dp spacing, icon 0 stays at 0, icon 1 moves to 50dp and icon
            // 2 to 100dp; each starts from 0, not from its current offset.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", 0, iconSpacing * i);
            animator.setDuration(animationDuration);
            animator.start();
        }

        expanded = true;
        // Posted on the main looper with the same delay as the animation, so onExpanded fires
        // about when the icons stop moving.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (itemClickListener != null) {
                    itemClickListener.onExpanded();
                }
            }
        }, animationDuration);
    }

    public void collapse() {
        if (!expanded) {
            return;
        }
        if (imageViews == null) {
            return;
        }
        for (int i = imageViews.size() - 1; i >= 0; i--) {
            // Each icon animates from its fanned-out offset back to 0, the reverse of expand.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageViews.get(i), "translationX", iconSpacing * i, 0);
            animator.setDuration(animationDuration);
            animator.start();
        }

        // Cleared before the animations finish, so expand() can be called again at once.
        expanded = false;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (itemClickListener != null) {
                    itemClickListener.onCollapsed();
                }
            }
        }, animationDuration);
    }

    /**
     * Gets the chosen resource id plus notices after each expand or collapse.
     */
    public interface OnItemClickListener {
        void onItemClick(int resId);
        void onExpanded();
        void onCollapsed();
    }
}
