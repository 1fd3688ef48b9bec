/*
 * Connects the UpdateDialog view fields to views found under the given source view and routes
 * clicks on update_btn and close_icon to UpdateDialog.onClick. The constructor performs every
 * lookup and listener registration, and unbind reverses them. unbind clears the target's fields
 * and both listeners and may run only once; a second call throws IllegalStateException.
 */
package com.selraro.merchant.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class UpdateDialog_ViewBinding implements Unbinder {
    private UpdateDialog target;
    /**
     * Both button views are kept so unbind can detach their listeners after the target's fields
     * are cleared.
     */
    private View closeButton;
    private View updateButton;

    @UiThread
    public UpdateDialog_ViewBinding(final UpdateDialog target, View source) {
        MethodBeat.i(5307);
        this.target = target;

        // The description strings name the field and the method, and the library uses them in the
        // error it raises when a required view is missing or has the wrong type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.tips, "field 'contentView'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateButtonView' and method 'onClick'");
        target.updateButtonView = Utils.castView(view, R.id.update_btn, "field 'updateButtonView'", ImageView.class);
        updateButton = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                MethodBeat.i(5462);
                target.onClick(clicked);
                MethodBeat.o(5462);
            }
        });

        view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIconView' and method 'onClick'");
        // close_icon is bound as a plain View, so no type check is needed.
        target.closeIconView = (View) view;
        closeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                MethodBeat.i(5416);
                target.onClick(clicked);
                MethodBeat.o(5416);
            }
        });

        target.lineView = Utils.findRequiredView(source, R.id.full_line, "field 'lineView'");
        MethodBeat.o(5307);
    }

    @Override
    @CallSuper
    public void unbind() {
        MethodBeat.i(5306);
        // Clearing target before anything else makes a repeated call take the else branch instead
        // of dereferencing null buttons.
        UpdateDialog t = target;
        if (t != null) {
            target = null;
            t.titleView = null;
            t.contentView = null;
            t.updateButtonView = null;
            t.closeIconView = null;
            t.lineView = null;
            updateButton.setOnClickListener(null);
            updateButton = null;
            closeButton.setOnClickListener(null);
            closeButton = null;
            MethodBeat.o(5306);
            return;
        } else {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            MethodBeat.o(5306);
            throw illegalStateException;
        }
    }
}
