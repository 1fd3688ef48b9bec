/*
 * Builds a dialog pinned to the bottom of the screen. The nested Builder collects a context,
 * cancel flags, a content view and padding, and create() makes a BottomDialog whose constructor
 * builds the platform Dialog at once and stores it in builder.dialog. isShowing, show and dismiss
 * all act on that stored Dialog and do nothing when it is null. The caller's view is placed inside
 * a container from an inflated frame layout, and the window is stretched to full width.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class BottomDialog {
    protected final Builder builder;
    /**
     * Set by createDialog to the view with id R.id.b inside the inflated frame; it holds the
     * caller's content view.
     */
    protected FrameLayout container;

    /**
     * The Builder is kept, not copied, and the new Dialog is written into it. If create() is
     * called twice on one Builder, both BottomDialogs share that Builder, so both now control the
     * newest Dialog.
     */
    protected BottomDialog(Builder builder){
        MethodBeat.i(53486);
        this.builder= builder;
        builder.dialog = createDialog(builder);
        MethodBeat.o(53486);
    }

    public static class Builder{
        protected Context context;
        protected boolean cancelable;
        protected boolean canceledOnTouchOutside;//点击外部取消
        protected View contentView;
        protected Dialog dialog;
        //padding
        protected int paddingLeft;
        protected int paddingTop;
        protected int paddingRight;
        protected int paddingBottom;

        /**
         * Both cancel flags start as true.
         */
        public Builder(@NonNull Context context) {
            this.context = context;
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * Calling this clears any padding set earlier on this Builder.
         */
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            this.paddingLeft = 0;
            this.paddingRight = 0;
            this.paddingTop = 0;
            this.paddingBottom = 0;
            return this;
        }

        @UiThread
        public BottomDialog create() {
            MethodBeat.i(53484);
            BottomDialog dialog = new BottomDialog(this);
            MethodBeat.o(53484);
            return dialog;
        }

    }

    /**
     * Returns false instead of throwing when the Builder or its Dialog is null.
     */
    public boolean isShowing() {
        MethodBeat.i(53487);
        if(builder !=null && builder.dialog !=null) {
            boolean showing = builder.dialog.isShowing();
            MethodBeat.o(53487);
            return showing;
        }
        MethodBeat.o(53487);
        return false;
    }


    @UiThread
    public void show() {
        MethodBeat.i(53488);
        if(builder != null && builder.dialog != null) {
            builder.dialog.show();
        }
        MethodBeat.o(53488);
    }

    @UiThread
    public void dismiss() {
        MethodBeat.i(53489);
        if(builder != null && builder.dialog != null) {
            builder.dialog.dismiss();
        }
        MethodBeat.o(53489);
    }

    @UiThread
    private Dialog createDialog(Builder builder) {
        MethodBeat.i(53490);
        // The Dialog theme and the frame layout come from this module's resources R.style.a and
        // R.layout.a.
        Dialog dialog=new Dialog(builder.context,R.style.a);
        View contentView= LayoutInflater.from(builder.context).inflate(R.layout.a, null);
        container= contentView.findViewById(R.id.b);
        if (builder.contentView!= null) {
            // A view can have only one parent, so addView below would throw IllegalStateException
            // while it is still attached; removeAllViews empties the old parent, taking every
            // child off it, not just this view.
            if (builder.contentView.getParent() != null) {
                ((ViewGroup) builder.contentView.getParent()).removeAllViews();
            }

            container.addView(builder.contentView);

            container.setPadding(builder.paddingLeft, builder.paddingTop, builder.paddingRight, builder.paddingBottom);
        }
        dialog.setContentView(contentView);
        // With false, the back key no longer cancels the dialog.
        dialog.setCancelable(builder.cancelable);

        // MATCH_PARENT: full screen width, height wrapping the content, anchored to the
        // bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        MethodBeat.o(53490);
        return dialog;
    }
}
