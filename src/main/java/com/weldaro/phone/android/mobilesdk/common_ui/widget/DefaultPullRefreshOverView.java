/*
 * A default header for a pull-to-refresh view. It shows an arrow that turns to show whether
 * releasing will refresh, a status text, and a progress view shown while loading. Drawables are
 * read from styled attributes at construction, and the child views are looked up in
 * onFinishInflate. initAnimations builds the two arrow rotations, whose shared end callback swaps
 * the arrow image. The show methods use both the child views and the animations, so inflation and
 * initAnimations must both have happened before any of them is called.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class DefaultPullRefreshOverView extends PullRefreshView.OverView {
    private ImageView arrowImage;
    private TextView statusText;
    private ProgressBar progressBar;

    private View arrowContainer;
    private View progressContainer;

    /**
     * The arrow for the pull state, a pre-flipped arrow for the release state, and an optional
     * indeterminate drawable; any of them may be null, and the context-only constructor leaves all
     * three null.
     */
    private Drawable arrowDrawable;
    private Drawable flippedArrowDrawable;
    private Drawable progressDrawable;

    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;

    private Animation.AnimationListener animationListener;


    public DefaultPullRefreshOverView(Context context) {
        super(context);
    }

    public DefaultPullRefreshOverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(53685);
        initAttributes(context, attrs, 0);
        MethodBeat.o(53685);
    }

    public DefaultPullRefreshOverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(53684);
        initAttributes(context, attrs, defStyleAttr);
        MethodBeat.o(53684);
    }

    /**
     * The last argument is the fallback style resource, used for values that neither the XML nor
     * defStyleAttr supplies.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        MethodBeat.i(53686);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.aI, defStyleAttr, R.style.g);

        arrowDrawable = a.getDrawable(R.styleable.aK);
        flippedArrowDrawable = a.getDrawable(R.styleable.aJ);
        progressDrawable = a.getDrawable(R.styleable.aL);

        a.recycle();
        MethodBeat.o(53686);
    }


    /**
     * Both animations share one listener, which tells them apart by identity when they end.
     */
    @Override
    public void initAnimations() {
        MethodBeat.i(53687);
        animationListener = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // A RotateAnimation without fillAfter snaps back to the unrotated image when it ends,
            // so the image is replaced with one already pointing the new way: the plain arrow
            // after rotating down, the flipped arrow after rotating up. Level 10000 is the top of
            // the drawable level range.
            @Override
            public void onAnimationEnd(Animation animation) {
                MethodBeat.i(53683);
                if (animation == rotateDownAnimation) {
                    if (arrowDrawable != null) {
                        arrowImage.setImageDrawable(arrowDrawable);
                    }
                } else {
                    if (flippedArrowDrawable != null) {
                        arrowImage.setImageDrawable(flippedArrowDrawable);
                        flippedArrowDrawable.setLevel(10000);
                    }
                }
                MethodBeat.o(53683);
            }
        };

        // Both rotations turn half a circle about the image centre at constant speed over 250 ms;
        // up goes counter-clockwise and down goes clockwise.
        rotateUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setAnimationListener(animationListener);

        rotateDownAnimation = new RotateAnimation(0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(250);
        rotateDownAnimation.setAnimationListener(animationListener);
        MethodBeat.o(53687);
    }

    @Override
    protected void onFinishInflate() {
        MethodBeat.i(53688);
        super.onFinishInflate();


        // An id is required. The exit trace call runs before the throw so the enter/exit pair
        // stays balanced.
        if (getId() == View.NO_ID) {
            RuntimeException exception = new RuntimeException("must set id");
            MethodBeat.o(53688);
            throw exception;
        }
        // These lookups assume the inflated layout has all five child views; arrowImage and
        // progressBar are used right below, and the others in the show methods.
        arrowContainer = findViewById(R.id.u);
        progressContainer = findViewById(R.id.t);
        progressBar = (ProgressBar) findViewById(R.id.v);
        statusText = (TextView) findViewById(R.id.w);
        arrowImage = (ImageView) findViewById(R.id.s);

        if (arrowDrawable != null) {
            arrowImage.setImageDrawable(arrowDrawable);
        }

        if (progressDrawable != null) {
            progressBar.setIndeterminateDrawable(progressDrawable);
        }
        MethodBeat.o(53688);
    }

    @Override
    public void showReleaseHint() {
        MethodBeat.i(53689);
        // clearAnimation stops a rotation that is still running, so the new one starts from the
        // current image.
        arrowImage.clearAnimation();
        statusText.setText(R.string.f);
        arrowImage.startAnimation(rotateUpAnimation);
        MethodBeat.o(53689);
    }


    @Override
    public void showRefreshHint() {
        MethodBeat.i(53690);
        arrowImage.clearAnimation();
        statusText.setText(R.string.g);
        arrowImage.startAnimation(rotateDownAnimation);
        MethodBeat.o(53690);
    }

    /**
     * Swaps the arrow for the progress view; nothing in this class swaps them back.
     */
    @Override
    public void showLoading() {
        MethodBeat.i(53691);
        arrowContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        MethodBeat.o(53691);
    }

}
