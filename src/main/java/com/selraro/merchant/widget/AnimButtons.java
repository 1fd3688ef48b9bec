/*
 * A toggle button that fans four round buttons out along a quarter circle and pulls them back.
 * After inflation the four buttons share the toggle's layout params, so they start stacked on it.
 * Each one is tagged with its index. The toggle's click listener is installed in onSizeChanged,
 * because the resting top margin comes from the measured height; the toggle does nothing before
 * the first size change. Each move animation, when it ends, sets the button's real margins and
 * clears the animation. Tapping a fanned-out button scales it up, shrinks the others, and reports
 * its index to the listener.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selraro.merchant.R;

public class AnimButtons extends RelativeLayout {
    public interface OnButtonClickListener {
        void onButtonClick(View v, int position);
    }

    private OnButtonClickListener buttonClickListener;
    private Context context;
    private int marginLeft = 0;
    /**
     * Both margins are copied from the toggle's layout params and mark where the buttons rest.
     */
    private int marginBottom = 0;

    /**
     * 圆形按钮直径
     */
    private final int buttonSize = 152;
    /**
     * The fan-out distance, in pixels.
     */
    private final int radius = 250;
    /**
     * Base duration for the collapse; later buttons subtract more from it.
     */
    private final int collapseDuration = 200;
    private final int baseDelay = 80;
    private float angleStep;
    private int delayStep;
    private RelativeLayout.LayoutParams buttonLayoutParams;
    private Button[] buttons;
    private Button toggleButton;
    private boolean expanded = false;


    public AnimButtons(Context context) {
        super(context);
        this.context = context;
    }

    public AnimButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initButtons(LayoutInflater.from(context).inflate(R.layout.layout_animation_buttons, this));
    }

    private void initButtons(View layout) {
        buttons = new Button[4];
        buttons[0] = (Button) layout.findViewById(R.id.msg_bt);
        buttons[1] = (Button) layout.findViewById(R.id.help_bt);
        buttons[2] = (Button) layout.findViewById(R.id.order_bt);
        buttons[3] = (Button) layout.findViewById(R.id.man_bt);
        toggleButton = (Button) layout.findViewById(R.id.toggle_bt);

        marginLeft = ((LayoutParams) toggleButton.getLayoutParams()).leftMargin;
        marginBottom = ((LayoutParams) toggleButton.getLayoutParams()).bottomMargin;

        for (int index = 0; index < buttons.length; index++) {
            // Every button gets the same params object as the toggle, so all four are placed right
            // on it.
            buttons[index].setLayoutParams(toggleButton.getLayoutParams());
            /**
             * 设置Tag, 点击之前的动画,点击的 Button动画才会生效, 无点击的Button消失
             */
            buttons[index].setTag(String.valueOf(index));
            buttons[index].setOnClickListener(buttonClickHandler);
        }
        // 120 divided by 4 buttons gives 30ms between buttons.
        delayStep = (90 + 30) / buttons.length;
        // PI/6 per step places buttons 0 to 3 at 0, 30, 60 and 90 degrees.
        angleStep = (float) Math.PI / ((buttons.length - 1) * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resting top of a button. For example, a height of 800 with bottom margin 20 gives
        // 800-152-20 = 628.
        final int buttonTopMargin = getMeasuredHeight() - buttonSize - marginBottom;
        // The listener is replaced on each size change, so the resting top used is the one from
        // the latest size.
        toggleButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                if (!expanded) {
                    expanded = true;
                    for (int index = 0; index < buttons.length; index++) {
                        // For button 1 at 30 degrees, the sine part gives 125px to the right and
                        // the cosine part about 216px up. Button 0 goes straight up by 250, and
                        // button 3 goes 250 to the right.
                        float topOffset = (float) (radius * Math.sin(angleStep * index));
                        float leftOffset = (float) (radius * Math.cos(angleStep * index));
                        // The final margins match the translation, so the layout change at
                        // animation end keeps the button where it was drawn. Durations are 80,
                        // 110, 140 and 170ms.
                        Animation animation = createTranslateAnimation(topOffset, -leftOffset
                                , (int) topOffset + marginLeft
                                , buttonTopMargin - (int) leftOffset, buttons[index], baseDelay + delayStep * index);
                        buttons[index].startAnimation(animation);

                    }
                } else {
                    expanded = false;
                    for (int index = 0; index < buttons.length; index++) {
                        float topOffset = (float) (radius * Math.sin(angleStep * index));
                        float leftOffset = (float) (radius * Math.cos(angleStep * index));
                        // The reversed deltas move each button back from its expanded margins to
                        // the resting spot. Durations are 200, 170, 140 and 110ms, so the last
                        // button returns fastest.
                        Animation animation = createTranslateAnimation(-topOffset, leftOffset
                                , marginLeft
                                , buttonTopMargin, buttons[index], collapseDuration - delayStep * index);
                        buttons[index].startAnimation(animation);
                    }
                }

            }

        });
    }

    View.OnClickListener buttonClickHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set during init holds the button's index as a string.
            int position = Integer.parseInt((String) v.getTag());
            for (int i = 0; i < buttons.length; i++) {
                if (i == position) {
                    // The tapped button grows to 2x and the others shrink to nothing. Fill-after
                    // is false, so all of them snap back to normal size after 400ms.
                    buttons[i].startAnimation(createScaleAnimation(2.0f, 2.0f));
                } else {
                    buttons[i].startAnimation(createScaleAnimation(0.0f, 0.0f));
                }
            }
            if (buttonClickListener != null) {
                //传入position,用来区分点击事件的业务
                buttonClickListener.onButtonClick(v, position);
            }
        }
    };

    private Animation createScaleAnimation(float toX, float toY) {

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, toX, 1.0f, toY,
                Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(false);

        return scaleAnimation;
    }

    private Animation createTranslateAnimation(float xFrom, float yFrom
            , final int left, final int top, final Button button, long duration) {
        // The move starts at the button's current place and goes by the given deltas; its length
        // is passed as the duration.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, xFrom, 0.0f, yFrom);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                /**
                 * 做动画移动, 必须要重新定义Button 所在的位置, 否则会点击无效
                 */
                buttonLayoutParams = new RelativeLayout.LayoutParams(0, 0);
                buttonLayoutParams.height = buttonSize;
                buttonLayoutParams.width = buttonSize;
                buttonLayoutParams.setMargins(left, top, 0, 0);
                button.setLayoutParams(buttonLayoutParams);
                /**
                 * 清除动画
                 */
                button.clearAnimation();
            }
        });

        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

    public void setOnButtonClickListener(OnButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }
}
