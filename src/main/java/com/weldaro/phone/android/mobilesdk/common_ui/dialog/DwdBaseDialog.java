/*
 * Builds a styled dialog from a builder's settings. The builder collects texts, listeners,
 * colours, sizes and flags through chained setters, and build() returns whatever createDialog()
 * makes. The protected constructor reads the builder once to configure the window and fill an
 * inflated layout. It shows or hides the title, the message or custom content, and the two buttons
 * according to which values were set, then derives the title row and divider visibility from those
 * results. A button tap runs its optional Checker, then the optional auto-dismiss, then its
 * listener; taps on the surrounding root cancel the dialog when the builder is cancelable.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldaro.phone.android.mobilesdk.common_ui.R;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 基础对话框
 */
public class DwdBaseDialog extends BaseDialog {
    /**
     * Outer container that fills the window and holds dialogView; its click listener, set only
     * when cancelable, turns taps outside the dialog panel into cancel().
     */
    private Root rootContainer;
    /**
     * Inflated with rootContainer as parent but not attached, so its XML layout params become
     * FrameLayout params before it is added explicitly.
     */
    private View dialogView;

    /**
     * Plain FrameLayout subclass with no added behaviour, used only as the root container type.
     */
    private static class Root extends FrameLayout {
        public Root(@NonNull Context context) {
            super(context);
        }
    }

    /**
     * 校验
     */
    public static interface Checker<T> {
        /**
         * Return false to veto a button tap: the dialog then neither auto-dismisses nor calls that
         * button's listener.
         */
        boolean check(T dialog);
    }

    /**
     * Builder
     */
    public static class Builder<Dialog extends DwdBaseDialog, SubBuilder extends Builder<Dialog, SubBuilder>> extends DlgBuilder<Dialog, SubBuilder> {
        /**
         * A null title hides the title view; any non-null text, even an empty one, shows it.
         */
        private CharSequence title = null;
        /**
         * Without a custom view or layout, a null message hides the message view and a non-null
         * one shows it; together with title it also picks the message's top margin.
         */
        private CharSequence message = null;

        /**
         * False by default, so the close view stays hidden unless this is set.
         */
        private boolean showCloseButton;

        /**
         * A button shows when its text is non-empty or its icon resource is non-zero; null and ""
         * count the same.
         */
        private CharSequence positiveText = null;
        private CharSequence negativeText = null;
        /**
         * Only values above 0 show the icon.
         */
        private int iconRes = 0;

        /**
         * Optional; with a null listener the button still dismisses the dialog when autoDismiss is
         * on.
         */
        private DialogInterface.OnClickListener positiveListener = null;
        private DialogInterface.OnClickListener negativeListener = null;

        /**
         * Null means no check. The ? super Dialog bound lets a checker written for a supertype of
         * the dialog fit as well.
         */
        private Checker<? super Dialog> positiveChecker;
        private Checker<? super Dialog> negativeChecker;

        /**
         * Opaque ARGB colours (alpha 0xff, then RGB), passed unchanged to setTextColor.
         */
        private int titleColor = 0xff333333;
        /**
         * 0 keeps the layout's size; positive values go to setTextSize, which reads them as sp.
         */
        private int titleTextSize;
        private int positiveTextColor = 0xff666666;
        private int negativeTextColor = 0xff666666;
        private int positiveIconRes = 0;
        private int negativeIconRes = 0;
        /**
         * 0 keeps the layout's own background on the dialog panel.
         */
        private int backgroundRes;
        /**
         * Window gravity; separately, titleGravity's horizontal bits align the title row.
         */
        private int gravity = Gravity.CENTER;
        private int titleGravity = Gravity.CENTER;
        private int messageGravity = Gravity.CENTER;

        //动画类型
        private int windowAnimations;
        /**
         * Copied into the window attributes: 0 means no dimming behind the dialog and 1 means full
         * dimming.
         */
        private float dimAmount = 0.5f;
        /**
         * Window opacity; 1.0 is fully opaque.
         */
        private float alpha = 1.0f;
        /**
         * Applied to the dialog panel's layout params, not to the window, whose width is forced to
         * the screen width.
         */
        private int width = WindowManager.LayoutParams.MATCH_PARENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;

        /**
         * -1 leaves the layout's value; any other value, 0 included, goes to all four sides of the
         * custom panel. It is used only when a custom view or layout is shown.
         */
        private int padding = -1;
        private int margin = -1;
        /**
         * -1 keeps the first divider's layout height; only that divider is resized, and only while
         * it is visible.
         */
        private int dividerHeight = -1;

        /**
         * When true, a tap that passes its checker dismisses the dialog before the listener runs.
         */
        private boolean autoDismiss = true;
        private String tag;

        public Builder(Context context) {
            super(context);
        }

        /**
         * 设置自动消失
         */
        public SubBuilder setAutoDismiss(boolean autoDismiss) {
            MethodBeat.i(53549);
            // Each setter only stores a field and returns self(). Nothing reaches a dialog until
            // build(), and setter calls made afterwards do not change a dialog that is already
            // built.
            this.autoDismiss = autoDismiss;
            SubBuilder builder = self();
            MethodBeat.o(53549);
            return builder;
        }

        /**
         * 设置标题
         */
        public SubBuilder setTitle(CharSequence title) {
            MethodBeat.i(53550);
            this.title = title;
            SubBuilder builder = self();
            MethodBeat.o(53550);
            return builder;
        }

        /**
         * 消息内容
         */
        public SubBuilder setMessage(CharSequence message) {
            MethodBeat.i(53554);
            this.message = message;
            SubBuilder builder = self();
            MethodBeat.o(53554);
            return builder;
        }

        /**
         * 设置是否显示右上角关闭按钮
         */
        public SubBuilder setShowCloseButton(boolean showCloseButton) {
            MethodBeat.i(53555);
            this.showCloseButton = showCloseButton;
            SubBuilder builder = self();
            MethodBeat.o(53555);
            return builder;
        }

        /**
         * 设置确定按钮
         */
        public SubBuilder setPositiveButton(CharSequence positiveText, DialogInterface.OnClickListener listener) {
            MethodBeat.i(53556);
            // Text and listener are stored together. A null or empty text still hides the button
            // unless a positive icon resource is set.
            this.positiveText = positiveText;
            this.positiveListener = listener;
            SubBuilder builder = self();
            MethodBeat.o(53556);
            return builder;
        }

        /**
         * 设置确定按钮文本颜色
         */
        public SubBuilder setPositiveTextColor(int positiveTextColor) {
            MethodBeat.i(53557);
            this.positiveTextColor = positiveTextColor;
            SubBuilder builder = self();
            MethodBeat.o(53557);
            return builder;
        }

        /**
         * 设置取消按钮
         */
        public SubBuilder setNegativeButton(CharSequence negativeText, DialogInterface.OnClickListener listener) {
            MethodBeat.i(53558);
            this.negativeText = negativeText;
            // The same visibility rule as the positive button applies, using negativeText and
            // negativeIconRes.
            this.negativeListener = listener;
            SubBuilder builder = self();
            MethodBeat.o(53558);
            return builder;
        }

        public SubBuilder setMessageGravity(int messageGravity) {
            // Full gravity, vertical and horizontal, applied to the message text only.
            MethodBeat.i(53570);
            this.messageGravity = messageGravity;
            SubBuilder builder = self();
            MethodBeat.o(53570);
            return builder;
        }

        public SubBuilder setTag(String tag) {
            MethodBeat.i(53578);
            this.tag = tag;
            SubBuilder builder = self();
            MethodBeat.o(53578);
            return builder;
        }

        /**
         * 创建对话框
         */
        public Dialog createDialog() {
            // build() returns exactly what this returns, so a concrete builder supplies its dialog
            // instance here.
            return null;
        }

        /**
         * 构建
         */
        @Override
        public Dialog build() {
            MethodBeat.i(53581);
            // Creation is delegated entirely; build() adds no configuration of its own.
            Dialog dialog = createDialog();
            MethodBeat.o(53581);
            return dialog;
        }
    }


    /**
     * 创建对话框
     */
    protected DwdBaseDialog(Builder builder) {
        // The builder is read only during construction. Afterwards the dialog keeps only the
        // values captured as finals by its click listeners.
        super(builder.context, R.style.e);
        MethodBeat.i(53585);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // getWindow() can return null; throwing here stops null dereferences below. The closing
        // trace call runs before the throw so it is paired on this path too.
        if (window == null) {
            IllegalStateException exception = new IllegalStateException("Window is null!");
            MethodBeat.o(53585);
            throw exception;
        }

        //设置对话框位置
        window.setGravity(builder.gravity);
        // set backgroud transparent of window
        window.getDecorView().setBackgroundResource(android.R.color.transparent);
        // Clears the decor's own padding so the root can span the whole window.
        window.getDecorView().setPadding(0, 0, 0, 0);
        //set windowAnimations
        if (builder.windowAnimations != 0) {
            window.setWindowAnimations(builder.windowAnimations);
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = builder.dimAmount;
        // The window always spans the full screen width in pixels; builder.width sizes the inner
        // panel instead.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.alpha = builder.alpha;
        // setAttributes is needed for the changed dim, width and alpha values to take effect.
        window.setAttributes(lp);

        setCancelable(builder.cancelable);
        // Tapping outside the window follows the same flag as back-key cancelling.
        setCanceledOnTouchOutside(builder.cancelable);
        setOnDismissListener(builder.onDismissListener);
        setOnCancelListener(builder.onCancelListener);
        setOnShowListener(builder.onShowListener);
        setOnKeyListener(builder.onKeyListener);

        /*
         * add a FrameLayout as the outer container, it is used for cancelling the dialog on a tap outside.
         */
        rootContainer = new Root(getContext());
        dialogView = LayoutInflater.from(getContext()).inflate(R.layout.n, rootContainer, false);
        rootContainer.addView(dialogView);

        // When the builder is not cancelable the root gets no listener, so taps around the panel
        // do nothing.
        if (builder.cancelable) {
            rootContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodBeat.i(53545);
                    // cancel() notifies the cancel listener and then dismisses.
                    cancel();
                    MethodBeat.o(53545);
                }
            });
        }
        // The root fills the window, so taps anywhere outside the panel reach it.
        setContentView(rootContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // These lookups work only after setContentView; before it, findViewById finds nothing.
        View closeView = findViewById(R.id.g);
        final View mDialog = findViewById(R.id.D);

        // The params are changed in place and take effect when the panel is next laid out.
        ViewGroup.LayoutParams layoutParams = mDialog.getLayoutParams();
        layoutParams.width = builder.width;
        layoutParams.height = builder.height;

        // The empty listener makes the panel clickable. Taps inside it are then consumed and do
        // not fall through to the root's cancel listener.
        mDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView mIcon = (ImageView) findViewById(R.id.C);
        TextView mTitle = (TextView) findViewById(R.id.af);
        TextView mMessage = (TextView) findViewById(R.id.ad);
        LinearLayout mTitleContainer = (LinearLayout) findViewById(R.id.aa);
        FrameLayout mCustomPanel = (FrameLayout) findViewById(R.id.ag);
        View mHorizontalDivider1 = findViewById(R.id.e);
        View mHorizontalDivider2 = findViewById(R.id.f);

        View mPositiveButton = findViewById(R.id.i);
        View mNegativeButton = findViewById(R.id.h);

        TextView mUpText = (TextView) findViewById(R.id.M);
        TextView mDownText = (TextView) findViewById(R.id.L);
        ImageView mUpIcon = (ImageView) findViewById(R.id.A);
        ImageView mDownIcon = (ImageView) findViewById(R.id.z);

        if (builder.iconRes > 0) {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageResource(builder.iconRes);
        } else {
            mIcon.setVisibility(View.GONE);
        }
        if (builder.title != null) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(builder.title);
            mTitle.setGravity(builder.titleGravity);
            if (builder.titleTextSize > 0) {
                mTitle.setTextSize(builder.titleTextSize);
            }
            mTitle.setTextColor(builder.titleColor);
        } else {
            mTitle.setVisibility(View.GONE);
        }
        // Only the horizontal bits are kept. For example, Gravity.CENTER 0x11 & 0x07 gives 0x01,
        // which is CENTER_HORIZONTAL.
        mTitleContainer.setGravity(builder.titleGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Message mode applies only when there is neither a custom view nor builder.themeResId.
        // themeResId is inflated as a layout into the custom panel, and a view takes precedence
        // over it.
        if ((builder.view == null) && (builder.themeResId == 0 )) {
            if (builder.message != null) {
                mCustomPanel.setVisibility(View.GONE);
                mMessage.setText(builder.message);
                mMessage.setGravity(builder.messageGravity);
                mMessage.setVisibility(View.VISIBLE);
            } else {
                mCustomPanel.setVisibility(View.GONE);
                mMessage.setVisibility(View.GONE);
            }
        } else {
            mCustomPanel.setVisibility(View.VISIBLE);
            if (builder.view == null) {
                LayoutInflater.from(getContext()).inflate(builder.themeResId, mCustomPanel);
            } else {
                FrameLayout.LayoutParams viewParams = null;
                // The view's own params, if any, supply only width and height. Margins are dropped
                // and gravity is forced to CENTER.
                if (builder.view.getLayoutParams() == null) {
                    viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                } else {
                    viewParams = new FrameLayout.LayoutParams(builder.view.getLayoutParams().width, builder.view.getLayoutParams().height, Gravity.CENTER);
                }
                builder.view.setLayoutParams(viewParams);
                // addView throws if the view already has a parent, so one builder view can sit in
                // only one dialog at a time.
                mCustomPanel.addView(builder.view);
            }
            if (builder.padding != -1) {
                mCustomPanel.setPadding(builder.padding, builder.padding, builder.padding, builder.padding);
            }
            if (builder.margin != -1) {
                // The cast requires the panel's parent to supply MarginLayoutParams.
                ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) mCustomPanel.getLayoutParams();
                marginParam.topMargin = builder.margin;
                marginParam.bottomMargin = builder.margin;
                marginParam.leftMargin = builder.margin;
                marginParam.rightMargin = builder.margin;
                mCustomPanel.setLayoutParams(marginParam);
            }
            // Custom content always hides the message, even when a message was set.
            mMessage.setVisibility(View.GONE);
        }
        // With both title and message set, the margin is 0 so the message sits directly under the
        // title. Otherwise it is 20 dp, for example 20 × 2.0 + 0.5 = 40.5, which truncates to 40
        // px at density 2.
        ViewGroup.MarginLayoutParams messageLP = ((ViewGroup.MarginLayoutParams) mMessage.getLayoutParams());
        if ((builder.title != null) && (builder.message != null)) {
            messageLP.topMargin = 0;
        } else {
            messageLP.topMargin = dpToPx(builder.context, 20);
        }
        mMessage.setLayoutParams(messageLP);

        if (builder.backgroundRes != 0) {
            mDialog.setBackgroundResource(builder.backgroundRes);
        }

        if (builder.showCloseButton) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodBeat.i(53546);
                    cancel();
                    MethodBeat.o(53546);
                }
            });
        } else {
            closeView.setVisibility(View.GONE);
        }

        // The button is hidden only when its text is null or empty and no icon is set. For
        // example, text "" with an icon shows an icon-only button.
        if (TextUtils.isEmpty(builder.positiveText) && builder.positiveIconRes == 0) {
            mPositiveButton.setVisibility(View.GONE);
        } else {
            mPositiveButton.setVisibility(View.VISIBLE);
            // Captured as finals, so the click handler keeps these values even if the builder
            // changes later.
            final DialogInterface.OnClickListener positiveListener = builder.positiveListener;
            final Checker positiveChecker = builder.positiveChecker;
            final boolean autoDismiss = builder.autoDismiss;
            mPositiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodBeat.i(53547);
                    // A false check returns early: the dialog stays open and the listener is not
                    // called.
                    if (positiveChecker != null) {
                        if (!positiveChecker.check(DwdBaseDialog.this)) {
                            MethodBeat.o(53547);
                            return;
                        }
                    }
                    // dismiss() runs before the listener is called. With autoDismiss false, the
                    // dialog stays open after the tap.
                    if (autoDismiss) {
                        dismiss();
                    }
                    if (positiveListener != null) {
                        positiveListener.onClick(DwdBaseDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    MethodBeat.o(53547);
                }
            });
            // Non-clickable children let taps reach mPositiveButton's own listener.
            mUpIcon.setClickable(false);
            mUpText.setClickable(false);
            if (!TextUtils.isEmpty(builder.positiveText)) {
                mUpText.setText(builder.positiveText);
                mUpText.setTextColor(builder.positiveTextColor);
            } else {
                mUpText.setVisibility(View.GONE);
            }
            if (builder.positiveIconRes != 0) {
                mUpIcon.setImageResource(builder.positiveIconRes);
                mUpIcon.setVisibility(View.VISIBLE);
            } else {
                mUpIcon.setVisibility(View.GONE);
            }
        }

        // The negative button uses the same show and hide rule and the same check, dismiss and
        // listener order as the positive one.
        if (TextUtils.isEmpty(builder.negativeText) && builder.negativeIconRes == 0) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setVisibility(View.VISIBLE);
            final DialogInterface.OnClickListener negativeListener = builder.negativeListener;
            final Checker negativeChecker = builder.negativeChecker;
            final boolean autoDismiss = builder.autoDismiss;
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodBeat.i(53548);
                    if (negativeChecker != null) {
                        if (!negativeChecker.check(DwdBaseDialog.this)) {
                            MethodBeat.o(53548);
                            return;
                        }
                    }
                    if (autoDismiss) {
                        dismiss();
                    }
                    // BUTTON_NEGATIVE lets a listener shared by both buttons tell them apart.
                    if (negativeListener != null) {
                        negativeListener.onClick(DwdBaseDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                    MethodBeat.o(53548);
                }
            });
            mDownIcon.setClickable(false);
            mDownText.setClickable(false);
            if (!TextUtils.isEmpty(builder.negativeText)) {
                mDownText.setText(builder.negativeText);
                mDownText.setTextColor(builder.negativeTextColor);
            } else {
                mDownText.setVisibility(View.GONE);
            }
            if (builder.negativeIconRes != 0) {
                mDownIcon.setImageResource(builder.negativeIconRes);
            } else {
                mDownIcon.setVisibility(View.GONE);
            }
        }
        // This reads the visibilities set above, so it must stay after both the icon and title
        // steps.
        mTitleContainer.setVisibility(mIcon.getVisibility() == View.VISIBLE || mTitle.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        // With one button only the first divider shows; with both buttons both dividers show; with
        // none, neither shows.
        mHorizontalDivider1.setVisibility(mPositiveButton.getVisibility() == View.VISIBLE || mNegativeButton.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        mHorizontalDivider2.setVisibility((mPositiveButton.getVisibility() == View.VISIBLE && mNegativeButton.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        if (builder.dividerHeight != -1) {
            if (mHorizontalDivider1.getVisibility() == View.VISIBLE) {
                ViewGroup.MarginLayoutParams dividerLp = (ViewGroup.MarginLayoutParams) mHorizontalDivider1.getLayoutParams();
                dividerLp.height = builder.dividerHeight;
                mHorizontalDivider1.setLayoutParams(dividerLp);
            }
        }
        MethodBeat.o(53585);
    }

    public static int dpToPx(Context context, float value) {
        MethodBeat.i(53586);
        // Rounds by adding 0.5 before truncating. For example, 20 dp at density 1.5 gives 30.5,
        // which becomes 30 px.
        int px = (int) ((value * context.getResources().getDisplayMetrics().density) + 0.5f);
        MethodBeat.o(53586);
        return px;
    }
}
