/*
 * Full-screen image previewer reached through the DRouter path common/imagePreviewer. onCreate
 * inflates the layout, binds imageView with ButterKnife, injects imageUrl from the intent and only
 * then calls loadImage, which needs both. loadImage has Glide load the URL into a custom
 * ImageViewTarget that shows a progress dialog when loading starts, hides it on success or
 * failure, and shows a network hint toast on failure. Tapping the photo closes the page. With a
 * null or empty URL nothing is loaded and no tap listener is set.
 */
package com.selraro.merchant.activity.common;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.zoomimage.EasePhotoView;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.zoomimage.PhotoViewAttacher;
import com.tencent.matrix.trace.core.MethodBeat;

@DRoute(path = "common/imagePreviewer")
public class LookPhotoActivity extends ActivityDwd {
  @Param(key = "imageUrl")
  String imageUrl;

    @BindView(R.id.image_view)
  EasePhotoView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3678);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_photo_view);
        // Binding has to come before loadImage, because the Glide target and the tap listener both
        // use imageView.
        ButterKnife.bind(this);
        // Fills imageUrl from the intent extras; until this call the field is null.
        DRouter.injectParams(this);
        loadImage();
        MethodBeat.o(3678);
    }

    private void loadImage() {
        MethodBeat.i(3679);
        if (!TextUtils.isEmpty(imageUrl)) {
            // The anonymous target overrides setResource so that the progress dialog is dismissed
            // at the moment the drawable is set on the view.
            Glide.with(this).load(imageUrl).into(new ImageViewTarget<Drawable>(imageView) {
                @Override
                protected void setResource(@Nullable Drawable resource) {
                  MethodBeat.i(3831);
                  imageView.setImageDrawable(resource);
                    dismissProgressDialog();
                  MethodBeat.o(3831);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                  MethodBeat.i(3829);
                  super.onLoadStarted(placeholder);
                  // Shows the dialog with an empty message; it stays up until setResource or
                  // onLoadFailed dismisses it.
                  showProgressDialog("");
                  MethodBeat.o(3829);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                  MethodBeat.i(3830);
                  super.onLoadFailed(errorDrawable);
                    dismissProgressDialog();
                    toast(getString(R.string.hint_wrong_network_detail), Toast.LENGTH_SHORT);
                  MethodBeat.o(3830);
                }
            });
            // The tap listener is attached only when there is a URL, so an empty preview does not
            // close on tap.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                  MethodBeat.i(3784);
                  closePage();
                  MethodBeat.o(3784);
                }
            });
        }
        MethodBeat.o(3679);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(3680);
        // Runs the base closePage first and then finishes this activity, which both the tap
        // listener and any other caller rely on to leave the page.
        super.closePage();
        finish();
        MethodBeat.o(3680);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
