/*
 * A View subclass that is never drawn itself; it inflates an image-and-message layout once and
 * shows it inside a full-screen Dialog. Callers use showDialog and dismissDialog to open and close
 * it. While it is open, setMessage, setImage and setImageMove update that same layout, so changes
 * show in the open dialog.
 */
package com.selraro.merchant.view.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;


public class UploadProgressDialog extends View {
    public UploadProgressDialog(Context context) {
        // Passes a style resource in the defStyleAttr position of the three-argument constructor.
        this(context, null, R.style.full_screen_dialog_up_down_anim);
    }

    public UploadProgressDialog(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.style.full_screen_dialog_up_down_anim);
    }

    public UploadProgressDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflated once per instance and reused by every dialog that showDialog creates.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_dialog_image_progress, null);
        initViews();
    }

    private Context context;
    private TextView messageView;
    private ImageView imageView;
    private View contentView;
    private Animation moveAnimation;
    private Dialog dialog;

    private void initViews() {
        // Caches the image and text views plus the uploading animation; later setters use these
        // fields directly.
        imageView = (ImageView) contentView.findViewById(R.id.sign_imageView);
        messageView = (TextView) contentView.findViewById(R.id.message_textView);
        moveAnimation = AnimationUtils.loadAnimation(context, R.anim.uploading_image);
    }

    public void showDialog() {
        try {
            // A new Dialog is built on each call, replacing the stored reference.
            dialog = new Dialog(context, R.style.fullscreen_dialog);
            // A view can have only one parent, so the layout must be detached from a previous
            // dialog before it can be set again.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back closes the dialog; returning false keeps the default key handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (UploadProgressDialog.this.dialog != null && context != null) {
                            UploadProgressDialog.this.dialog.dismiss();
                        }
                    }
                    return false;
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        try {
            // Closes only a dialog that is currently showing; otherwise nothing happens.
            if (isShowing()) {
                if (dialog != null && context != null) {
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setMessage(String message) {
        // A null or empty message is ignored and the previous text stays.
        if (TextUtils.isEmpty(message))
            return;
        messageView.setText(message);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * true starts the animation only while the dialog is showing, reloading it if the cached one
     * is null. false clears any running animation, whether or not the dialog is open.
     */
    public void setImageMove(boolean isShouldAnim) {
        if (isShouldAnim) {
            if (isShowing()) {
                if (moveAnimation == null) {
                    moveAnimation = AnimationUtils.loadAnimation(context, R.anim.uploading_image);
                }
                imageView.startAnimation(moveAnimation);
            }
        } else {
            imageView.clearAnimation();
        }
    }
}
