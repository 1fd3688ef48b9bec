/*
 * Shows a promotional image from a ReachToolItem passed in the intent, then either acts on a tap
 * or dismisses itself. setupAd loads the show and hide animations, reads the item and the dialog
 * type, and asks the image loader to fetch the image URL. The image is revealed with the show
 * animation when loading completes. Tapping the image hands the item to ReachToolManager and
 * finishes. Close, back key and back press all go through hideAndFinish, which plays the hide
 * animation and finishes the activity 500 ms later on the shared Handler.
 */
package com.selraro.merchant.activity.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.manager.ReachToolManager;
import com.selraro.merchant.model.base.pub.utils.ImageLoaderUtil;
import com.selraro.merchant.model.result.ReachToolItem;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.matrix.trace.core.MethodBeat;

public class AdImageActivity extends BaseActivity {

    @BindView(2131296554)
    ImageView adImageView;

    private Animation showAnimation;
    private Animation hideAnimation;
    private ReachToolItem reachToolItem;
    /**
     * Taken from "key_ad_dialog_type", defaulting to 0. It is passed unchanged to ReachToolManager
     * on an image tap.
     */
    private int dialogType;
    private ImageLoader imageLoader;
    /**
     * Created in the constructor on the constructing thread's looper. It runs the delayed finish.
     */
    private Handler handler;

    public AdImageActivity() {
        MethodBeat.i(2614);
        handler = new Handler();
        MethodBeat.o(2614);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2615);
        super.onCreate(savedInstanceState);
        setContentView(2131427466);
        ButterKnife.bind(this);
        setupAd();
        MethodBeat.o(2615);
    }

    private void setupAd() {
        MethodBeat.i(2616);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_7f010038);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_7f010039);
        // Fill-after keeps the view in the animation's end state instead of snapping back.
        showAnimation.setFillAfter(true);
        hideAnimation.setFillAfter(true);
        Intent intent = getIntent();
        if (intent != null) {
            dialogType = intent.getIntExtra("key_ad_dialog_type", 0);
            Parcelable parcelableExtra = intent.getParcelableExtra("reach_tool_item");
            // The instanceof check leaves reachToolItem null when the extra is missing or has
            // another type.
            if (parcelableExtra instanceof ReachToolItem) {
                reachToolItem = (ReachToolItem) parcelableExtra;
            }
        }

        // When there is no item or no image URL, the view is made visible immediately and nothing
        // is loaded.
        if (reachToolItem == null || TextUtils.isEmpty(reachToolItem.imageUrl)) {
            adImageView.setVisibility(View.VISIBLE);
            MethodBeat.o(2616);
            return;
        }
        // The view stays gone while the image loads. Each outcome of the loader makes it visible
        // again.
        adImageView.setVisibility(View.GONE);
        imageLoader = ImageLoaderUtil.getInstance(this).initImageLoader(this);
        imageLoader.displayImage(reachToolItem.imageUrl, adImageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                MethodBeat.i(2656);
                adImageView.setVisibility(View.VISIBLE);
                MethodBeat.o(2656);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                MethodBeat.i(2657);
                // Only a completed load plays the show animation. A failed or cancelled load just
                // makes the view visible.
                adImageView.setVisibility(View.VISIBLE);
                startShowAnimation();
                MethodBeat.o(2657);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                MethodBeat.i(2658);
                adImageView.setVisibility(View.VISIBLE);
                MethodBeat.o(2658);
            }
        });
        MethodBeat.o(2616);
    }

    @OnClick({2131296554, 2131296631})
    void onClick(View v) {
        MethodBeat.i(2617);
        switch (v.getId()) {
            case R.id.adImage:
                // reachToolItem may be null here if the intent carried none. It is passed through
                // as is.
                new ReachToolManager(this).handleBannerClick(this, dialogType, reachToolItem);// 处理点击活动事件
                finish();
                break;
            case R.id.close:
                hideAndFinish();
                break;
        }
        MethodBeat.o(2617);
    }

    private void startShowAnimation() {
        MethodBeat.i(2618);
        adImageView.startAnimation(showAnimation);
        MethodBeat.o(2618);
    }

    private void hideAndFinish() {
        MethodBeat.i(2619);
        adImageView.startAnimation(hideAnimation);
        // The 500 ms delay gives the hide animation time to play before finish() runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(2604);
                finish();
                MethodBeat.o(2604);
            }
        }, 500);
        MethodBeat.o(2619);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MethodBeat.i(2620);
        // The back key is consumed here, returning true, so the framework does not handle it
        // again. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideAndFinish();
            MethodBeat.o(2620);
            return true;
        }
        boolean handled = super.onKeyDown(keyCode, event);
        MethodBeat.o(2620);
        return handled;
    }

    @Override
    public void onBackPressed() {
        MethodBeat.i(2621);
        super.onBackPressed();
        // The base onBackPressed runs before hideAndFinish.
        hideAndFinish();
        MethodBeat.o(2621);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
