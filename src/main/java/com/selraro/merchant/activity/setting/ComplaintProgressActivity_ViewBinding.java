/*
 * Binds the complaint-progress screen's views into a ComplaintProgressActivity and wires its click
 * handlers, then undoes all of it in unbind. The constructor looks up each required view in the
 * given root and assigns it to the activity's fields. It attaches debounced listeners to the back
 * view and the two complaint-type radio buttons, and keeps those three views in its own fields.
 * unbind can be called only once: it clears the activity's fields and detaches the listeners from
 * the three stored views.
 */
package com.selraro.merchant.activity.setting;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 投诉进度页的视图绑定
 */
public class ComplaintProgressActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind, so null means the bindings are already gone.
     */
    private ComplaintProgressActivity target;

    /**
     * These three views are kept only so unbind can remove the click listeners attached to them.
     */
    private View backView;
    private View singleComplainView;
    private View batchComplainView;

    @UiThread
    public ComplaintProgressActivity_ViewBinding(ComplaintProgressActivity target, View view) {
        // Each MethodBeat.i is paired with a MethodBeat.o of the same id on every exit path, which
        // keeps the trace entries balanced.
        MethodBeat.i(4524);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the root or the view has the
        // wrong type, so a layout change fails here instead of leaving a null field.
        target.titleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'titleView'", TextView.class);
        // The view is looked up once and then cast, so the same instance serves both the field and
        // the click listener.
        View backView = Utils.findRequiredView(view, R.id.back_tv, "field 'backView' and method 'onClick'");
        target.backView = Utils.castView(backView, R.id.back_tv, "field 'backView'", TextView.class);
        this.backView = backView;
        // The debouncing listener drops a second click that arrives while the first is still being
        // dispatched.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(4840);
                target.onClick(p0);
                MethodBeat.o(4840);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(view, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
        View singleComplainView = Utils.findRequiredView(view, R.id.rb_single_complain,
                "field 'rbSingleComplain', method 'upComplainTypeRb', and method 'onClick'");
        target.rbSingleComplain = Utils.castView(singleComplainView, R.id.rb_single_complain, "field 'rbSingleComplain'", RadioButton.class);
        this.singleComplainView = singleComplainView;
        // Both radio buttons call upComplainTypeRb before onClick, so the selected type is updated
        // before the shared click handling runs.
        singleComplainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(4733);
                target.upComplainTypeRb(p0);
                target.onClick(p0);
                MethodBeat.o(4733);
            }
        });

        View batchComplainView = Utils.findRequiredView(view, R.id.rb_batch_complain,
                "field 'rbBatchComplain', method 'upComplainTypeRb', and method 'onClick'");
        target.rbBatchComplain = Utils.castView(batchComplainView, R.id.rb_batch_complain, "field 'rbBatchComplain'", RadioButton.class);
        this.batchComplainView = batchComplainView;
        batchComplainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                MethodBeat.i(4850);
                target.upComplainTypeRb(p0);
                target.onClick(p0);
                MethodBeat.o(4850);
            }
        });
        target.rgComplainType = Utils.findRequiredViewAsType(view, R.id.rgComplainType, "field 'rgComplainType'", LinearLayout.class);

        MethodBeat.o(4524);
    }

    @Override
    public void unbind() {
        MethodBeat.i(4525);
        ComplaintProgressActivity target = this.target;
        if (target == null) {
            MethodBeat.o(4525);
            // The trace is closed before throwing, so a second unbind still leaves the entry and
            // exit balanced.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind take the exception branch above.
        this.target = null;

        target.titleView = null;
        target.backView = null;
        target.rgComplainType = null;
        target.rbSingleComplain = null;
        target.rbBatchComplain = null;

        // Removing the listeners drops the anonymous classes that refer to the activity, so the
        // views no longer keep it reachable.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.singleComplainView.setOnClickListener(null);
        this.singleComplainView = null;
        this.batchComplainView.setOnClickListener(null);
        this.batchComplainView = null;

        target.viewPager = null;
        target.magicIndicator = null;

        MethodBeat.o(4525);
    }
}
