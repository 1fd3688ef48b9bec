/*
 * RelativeLayout fan menu that, once inflated from XML, adds a layout holding a center button and
 * four menu buttons, all placed with the center button's layout parameters. Tapping the center
 * button toggles expanded and translates each menu button along a quarter circle of radius 250 px
 * with staggered durations. At each animation end the button's margins are rewritten to its new
 * position, and after the collapse animation the whole view is hidden. Tapping a menu button
 * scales it up, shrinks the others and reports its index to the click listener. onFinishInflate
 * must run before onSizeChanged, because the latter uses centerButton.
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

public class OrderPatternMenuView extends RelativeLayout {

    /**
     * These sizes and the radius are raw pixels, not dp, and are applied as-is at every screen
     * density.
     */
    private final int buttonSize = 152;
    private final int expandRadius = 250;
    private final int collapseDelay = 200;
    private final int startDelay = 80;

    private Button[] menuButtons;

    private Button centerButton;

    private float angleStep;

    private int delayStep;

    private int menuBottom;

    private boolean expanded = false;

    private int leftMargin = 0;

    private int bottomMargin = 0;

    private OnButtonClickListener buttonClickListener;

    private OnMenuListener menuListener;

    private Context context;

    private RelativeLayout.LayoutParams buttonLayoutParams;

    public OrderPatternMenuView(Context context) {
        super(context);
        this.context = context;
    }

    public OrderPatternMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setData(int menuNum, int rowNum, OnMenuListener menuListener) {
        setOnMenuListener(menuListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.second_js_home_catering_menu, this);
        initButtons(view);
    }

    private void initButtons(View view) {
        menuButtons = new Button[4];
        menuButtons[0] = (Button) view.findViewById(R.id.first_button);
        menuButtons[1] = (Button) view.findViewById(R.id.second_button);
        menuButtons[2] = (Button) view.findViewById(R.id.third_button);
        menuButtons[3] = (Button) view.findViewById(R.id.fourth_button);
        centerButton = (Button) view.findViewById(R.id.center_button);

        // The center button's margins become the collapsed resting position that the buttons
        // return to after collapsing.
        leftMargin = ((LayoutParams) centerButton.getLayoutParams()).leftMargin;
        bottomMargin = ((LayoutParams) centerButton.getLayoutParams()).bottomMargin;
        for (int i = 0; i < menuButtons.length; i++) {
            // Each menu button is given the center button's own LayoutParams object, so all start
            // stacked exactly over it. The tag stores the index that the item click handler parses
            // back.
            menuButtons[i].setLayoutParams(centerButton.getLayoutParams());
            menuButtons[i].setTag(String.valueOf(i));
            menuButtons[i].setOnClickListener(itemClickListener);
        }
        // With four buttons, delayStep is 120 / 4 = 30 ms and angleStep is pi / 6, so the buttons
        // fan out at 0, 30, 60 and 90 degrees from vertical.
        delayStep = 120 / menuButtons.length;
        angleStep = (float) Math.PI / ((menuButtons.length - 1) * 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // menuBottom is the top margin at which a button of buttonSize rests at the bottom, less
        // the center button's bottom margin.
        menuBottom = this.getMeasuredHeight() - buttonSize - bottomMargin;

        // The click handler is installed here, so the center button stays inert until the first
        // size change.
        centerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!expanded) {
                    expanded = true;
                    for (int i = 0; i < menuButtons.length; i++) {

                        float padding_x = (float) (expandRadius * Math.sin(angleStep * i));
                        float padding_y = (float) (expandRadius * Math.cos(angleStep * i));
                        // Example for i = 1: the offset is (125, -216.5). The last argument is
                        // used as the animation's duration: 80, 110, 140 and 170 ms for i = 0 to
                        // 3. On end the button's margins become (125 + leftMargin, menuBottom -
                        // 216).
                        menuButtons[i].startAnimation(createTranslateAnimation(padding_x, -padding_y, (int) padding_x + leftMargin, menuBottom - (int) padding_y, menuButtons[i], delayStep * i + startDelay));
                    }
                } else {
                    expanded = false;
                    for (int i = 0; i < menuButtons.length; i++) {

                        float padding_x = (float) (expandRadius * Math.sin(angleStep * i));
                        float padding_y = (float) (expandRadius * Math.cos(angleStep * i));
                        // Collapse translates back by the same offset from the button's laid-out
                        // position, with durations of 200, 170, 140 and 110 ms; only button 0 gets
                        // exactly collapseDelay.
                        menuButtons[i].startAnimation(createTranslateAnimation(-padding_x, padding_y, leftMargin, menuBottom, menuButtons[i], collapseDelay - delayStep * i));
                    }
                    // The whole view is hidden once the longest collapse animation has ended.
                }
            }
        });
    }

    View.OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Every non-selected button scales to zero and the selected one to double size.
            // Fill-after is off, so all of them snap back to normal size when the 400 ms ends.
            int selectedIndex = Integer.parseInt((String) v.getTag());
            for (int i = 0; i < menuButtons.length; i++) {
                if (i == selectedIndex) {
                    menuButtons[i].startAnimation(createScaleAnimation(2f, 2f));
                } else {
                    menuButtons[i].startAnimation(createScaleAnimation(0, 0));
                }
            }
            if (buttonClickListener != null) {
                buttonClickListener.onButtonClick(v, selectedIndex);
            }
        }
    };

    private Animation createScaleAnimation(float toScaleX, float toScaleY) {
        Animation scaleAnimation = new ScaleAnimation(1, toScaleX, 1, toScaleY, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        scaleAnimation.setDuration(400L);
        scaleAnimation.setFillAfter(false);
        return scaleAnimation;
    }

    private Animation createTranslateAnimation(float toXDelta, float toYDelta, final int left, final int top, final Button menuButton, final long duration) {

        Animation translateAnimation = new TranslateAnimation(0, toXDelta, 0, toYDelta);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A fresh 152 px square with only left and top margins replaces the button's
                // parameters, moving it to where the translation ended. clearAnimation then
                // removes the translation so it is not applied on top of the new position.
                buttonLayoutParams = new RelativeLayout.LayoutParams(0, 0);
                buttonLayoutParams.height = buttonSize;
                buttonLayoutParams.width = buttonSize;
                buttonLayoutParams.setMargins(left, top, 0, 0);
                menuButton.setLayoutParams(buttonLayoutParams);
                menuButton.clearAnimation();
                // The state is checked when the animation ends, so re-expanding before the 200 ms
                // collapse finishes keeps the view visible.
                if (!expanded && duration == collapseDelay) {
                    setVisibility(View.GONE);
                }
            }
        });
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    public void setOnMenuListener(OnMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public interface OnButtonClickListener {

        void onButtonClick(View view, int position);
    }

    private interface OnMenuListener {

        void onClick();
    }
}
