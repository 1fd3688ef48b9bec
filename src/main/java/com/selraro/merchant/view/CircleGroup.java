/*
 * Layout group that shows order status text and moves an icon endlessly around a small loop. Every
 * constructor stores the context and inflates the same layout into this view. onFinishInflate
 * binds the children and registers a global layout listener. That listener calls
 * startCircleAnimation once sizes are known, because the path is built from the container and
 * anchor image sizes. startCircleAnimation replaces any running animator, and onDetachedFromWindow
 * cancels it.
 */
package com.selraro.merchant.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class CircleGroup extends RelativeLayout {
    private Context context;

    private TextView orderStatusText;
    private ImageView animatedIcon;
    private ImageView anchorImage;
    private View container;
    /**
     * This holds the single running animator, so a restart or detach can cancel it before it is
     * replaced or dropped.
     */
    private ObjectAnimator iconAnimator;

    public CircleGroup(Context context) {
        super(context);
        MethodBeat.i(6474);
        this.context = context;
        inflateLayout(context);
        MethodBeat.o(6474);
    }

    public CircleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6475);
        this.context = context;
        inflateLayout(context);
        MethodBeat.o(6475);
    }

    public CircleGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(6476);
        this.context = context;
        inflateLayout(context);
        MethodBeat.o(6476);
    }

    @RequiresApi
    public CircleGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        MethodBeat.i(6477);
        this.context = context;
        inflateLayout(context);
        MethodBeat.o(6477);
    }

    private void inflateLayout(Context context) {
        MethodBeat.i(6478);
        // Passing this as the root attaches the inflated children directly under this group.
        inflate(context, 2131427490, this);
        MethodBeat.o(6478);
    }

    @Override
    protected void onFinishInflate() {
        MethodBeat.i(6479);
        // 通过ID获得对象
        orderStatusText = (TextView) findViewById(R.id.status_text);
        animatedIcon = (ImageView) findViewById(R.id.icon_animate);
        anchorImage = (ImageView) findViewById(R.id.ref_image);
        container = findViewById(R.id.frame_container);

        // The listener is not removed, so each global layout pass calls startCircleAnimation
        // again. That method cancels the previous animator first, so only one runs at a time.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MethodBeat.i(6379);
                startCircleAnimation();
                MethodBeat.o(6379);
            }
        });
        MethodBeat.o(6479);
    }

    public void startCircleAnimation() {
        MethodBeat.i(6480);
        // length is 7dp in pixels and sets the loop's radius.
        int length = DisplayUtil.dip2px(context, 7f);

        // The start point is the container's centre, moved left by a third of the anchor width and
        // up by the anchor height plus half of length. With a 300x200 container, a 60x40 anchor
        // and length 14, this gives x=130 and y=53.
        float initTransX = (float) ((double) container.getWidth() / 2 - (double) anchorImage.getWidth() / 3);
        float initTransY = (float) ((double) container.getHeight() / 2 - (double) anchorImage.getHeight() - (double) length / 2);

        Path path = new Path();
        path.moveTo(initTransX, initTransY);
        // 贝塞尔曲线
        path.cubicTo(initTransX - length / 2, initTransY, initTransX - length, initTransY + length / 2, initTransX - length, initTransY + length);
        path.cubicTo(initTransX - length, initTransY + 3 * length / 2, initTransX - length / 2, initTransY + 2 * length, initTransX, initTransY + 2 * length);
        path.cubicTo(initTransX + length / 2, initTransY + 2 * length, initTransX + length, initTransY + 3 * length / 2, initTransX + length, initTransY + length);
        path.cubicTo(initTransX + length, initTransY + length / 2, initTransX + length / 2, initTransY, initTransX, initTransY);

        // The Path-based ObjectAnimator.ofFloat overload needs API 21, so on older devices the
        // icon stays still.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (iconAnimator != null) {
                iconAnimator.cancel();
            }
            // This animates the icon's X and Y properties along the path. The coordinates are
            // therefore in the parent's space.
            iconAnimator = ObjectAnimator.ofFloat(animatedIcon, "X", "Y", path);   //获取Animator对象

            LinearInterpolator linearInterpolator = new LinearInterpolator();  //设置插值器
            // Each loop takes 2 s and repeats forever. The linear interpolator keeps the speed
            // steady along the path.
            iconAnimator.setDuration(2000);  //设置时长
            iconAnimator.setRepeatCount(ObjectAnimator.INFINITE);  //设置循环次数
            iconAnimator.setInterpolator(linearInterpolator);

            iconAnimator.start();  //开始动画
        }
        MethodBeat.o(6480);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The endless animation stops once the view leaves its window.
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
    }

    /**
     * This works only after onFinishInflate has bound orderStatusText. Before that the field is
     * null.
     */
    public void setOrderStatusText(Spanned textHtml) {
        MethodBeat.i(6482);
        orderStatusText.setText(textHtml);
        MethodBeat.o(6482);
    }
}
