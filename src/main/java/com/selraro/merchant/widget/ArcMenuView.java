/*
 * A bottom-aligned arc menu. setImageResouces adds one ImageView per resource id, then adds a
 * center button last so it draws on top. The center button toggles expand and collapse. expand
 * moves the items with property animations over a 90 degree arc and sets a mask background;
 * collapse animates them back and clears the mask. While the menu is expanded, a touch on the
 * layout itself collapses it. An item click passes the item's resource id to the listener as its
 * menu id.
 */
package com.selraro.merchant.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;

import java.util.ArrayList;

/**
 * 功能描述：可展开的弧形菜单布局
 */
public class ArcMenuView extends RelativeLayout {
    private Context context;
    private ArrayList<Integer> imageResources;//菜单轨迹点ImageView的图标资源，整数数组，数组长度决定了菜单的项
    private int centerImageRes;//中心点菜单图标
    /**
     * One params object is shared by every child, so all children start at the same bottom spot.
     */
    private RelativeLayout.LayoutParams itemLayoutParams;
    private ArrayList<ImageView> menuItems;
    private ImageView centerButton;
    private boolean expanded = false;
    /**
     * 120dp turned into pixels, set in initView.
     */
    private int radius = 0;

    public ArcMenuView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ArcMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * 设置整个布局的初始化
     */
    private void initView() {
        //弹出长度
        radius = DisplayUtil.dip2px(context, 120.0F);
        //ImageView包装，设置相对布局
        itemLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        itemLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        //初始化展开的菜单透明遮罩cover背景的点击关闭功能的响应
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch is consumed only to collapse the menu; when the menu is collapsed it is
                // passed on.
                if (expanded) {
                    collapse();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 设置弧形菜单的
     * @param resIds 设置资源菜单资源图片id
     * @param centerRes 中心按钮菜单图标
     * @param listener 点击监听
     */
    public void setImageResouces(ArrayList<Integer> resIds, int centerRes,
                                 final OnArcMenuClickListener listener) {
        //保存注册赋值
        this.imageResources = resIds;
        this.centerImageRes = centerRes;
        menuItems = new ArrayList<>();
        //child view 添加
        if (resIds != null) {
            for (int i = 0; i < resIds.size(); i++) {
                //逐个添加按钮子项
                final ImageView imageView = new ImageView(this.context);
                imageView.setTag(resIds.get(i));//Image控件设置标签
                imageView.setBackgroundResource(resIds.get(i));//设置背景
                //背景图片点击事件
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //回调业务标签
                        listener.onArcMenuItemClick((Integer) imageView.getTag());
                    }
                });

                //添加
                addView(imageView, itemLayoutParams);
                menuItems.add(imageView);
            }
        }
        //中心点按钮
        centerButton = new ImageView(this.context);
        centerButton.setTag(centerRes);
        centerButton.setBackgroundResource(centerRes);
        centerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expanded) {
                    //收缩菜单
                    collapse();
                    // The flag is set after the call because expand and collapse return early
                    // based on it. Setting it first would skip the animation.
                    expanded = false;
                } else {
                    //展开菜单
                    expand();
                    expanded = true;
                }
            }
        });
        addView(centerButton, itemLayoutParams);
    }

    /**
     * 布局展开动画
     */
    public void expand() {
        try {
            if (expanded) {
                return;
            }
            setBackgroundResource(R.drawable.frame_animation_mask_alpha);//动画开始前设置遮罩的背景

            // Integer degrees: 4 items give 30 degrees, and 5 items give 22, so the last item
            // stops at 88. With a single item this divides by zero; the exception is caught below
            // and expanded is still set true.
            int step = (90 / (menuItems.size()-1));//（总角度/(图标数-1)）计算每一子项的角度间隔
            float angleStep = (float) ((double) step * Math.PI / 180);//将每一子项的角度值转换为弧度

            for (int index = 0; index <= menuItems.size() - 1; index++) {

                // cos(PI-a) is -cos(a), so item 0 goes straight up by the radius. The last item,
                // at 90 degrees, goes right by the radius.
                float yOffset = (float) (radius * Math.cos(Math.PI - angleStep * index));//按照延长值展开的点的y,x，按照半径，根据角度计算
                float xOffset = (float) (radius * Math.sin(Math.PI - angleStep * index));

                //每个展开菜单对象的y的偏移动画
                ObjectAnimator translationY = ObjectAnimator.ofFloat(menuItems.get(index), "translationY",
                        0.0f, yOffset);
                ObjectAnimator translationX = ObjectAnimator.ofFloat(menuItems.get(index), "translationX",
                        0.0f, xOffset);
                //动画集合
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(translationY, translationX);
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                // Items start 50ms apart in index order.
                animatorSet.setStartDelay(index * 50);
                animatorSet.start();
            }
        } catch (Exception e) {
            // Any failure is only printed, and the flag is still updated below.
            System.out.println("e.msg:"+e.getMessage());
        }
        expanded = true;
    }

    /**
     * 布局收缩动画
     *
     */
    public void collapse() {
        try {
            if (!expanded) {
                return;
            }
            setBackgroundResource(R.drawable.frame_animation_mask_alpha_transparent);

            int step = (90 / (menuItems.size()-1));
            float angleStep = (float) ((double) step * Math.PI / 180);

            // The loop runs in reverse, but the delay still depends on the index, so the timing is
            // the same as in expand.
            for (int index = menuItems.size() - 1; index >= 0; index--) {
                float yOffset = (float) (radius * Math.cos(Math.PI - angleStep * index));
                float xOffset = (float) (radius * Math.sin(Math.PI - angleStep * index));

                //ObjectAnimator：能够直接作用于任意对象及其属性
                ObjectAnimator translationY = ObjectAnimator.ofFloat(menuItems.get(index), "translationY",
                        yOffset, 0.0f);
                ObjectAnimator translationX = ObjectAnimator.ofFloat(
                        menuItems.get(index), "translationX", xOffset, 0.0f);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(translationY, translationX);
                animatorSet.setDuration(200);
                animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
                animatorSet.setStartDelay(index * 50);
                animatorSet.start();
            }
        } catch (Exception e) {
            System.out.println("e.msg:"+e.getMessage());
        }
        expanded = false;
    }

    public interface OnArcMenuClickListener {
        void onArcMenuItemClick(int menuId);
    }
}
