/*
 * Generated ButterKnife binding for the screen: the constructor finds the title, back, pager and
 * indicator views in source, stores them into the activity's fields, and forwards debounced back
 * clicks to the activity's onClick. unbind reverses this by nulling those fields and removing the
 * click listener. The stored target is cleared on the first unbind, so a second call throws
 * IllegalStateException.
 */
package com.selraro.merchant.activity.setting;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PunishAppealActivity_ViewBinding implements Unbinder {
    private PunishAppealActivity target;

    /**
     * The back view is kept so that unbind can remove the listener attached to it.
     */
    private View backClickView;

    @UiThread
    public PunishAppealActivity_ViewBinding(final PunishAppealActivity target, View source) {
        MethodBeat.i(4554);
        this.target = target;

        View view;
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        // A single lookup serves both the backView field and the click handler, so the error text
        // names both.
        view = Utils.findRequiredView(source, 2131296345, "field 'backView' and method 'onClick'");
        target.backView = Utils.castView(view, 2131296345, "field 'backView'", TextView.class);
        backClickView = view;
        // The debouncing listener drops clicks that follow another one too quickly, so a double
        // tap closes the page only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                MethodBeat.i(4702);
                target.onClick(clickedView);
                MethodBeat.o(4702);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, 2131298320, "field 'viewPager'",
                ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, 2131297486, "field 'magicIndicator'",
                MagicIndicator.class);
        MethodBeat.o(4554);
    }

    @Override
    public void unbind() {
        MethodBeat.i(4555);
        PunishAppealActivity target = this.target;
        // The target is nulled before the fields are cleared, so a repeated unbind fails here
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.backView = null;
        target.viewPager = null;
        target.magicIndicator = null;

        // Removing the listener drops the view's reference to the target through the anonymous
        // listener.
        backClickView.setOnClickListener(null);
        backClickView = null;
        MethodBeat.o(4555);
    }
}
