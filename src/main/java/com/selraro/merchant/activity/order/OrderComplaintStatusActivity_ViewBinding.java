/*
 * Connects OrderComplaintStatusActivity's six view fields to views in a given layout. The
 * constructor finds each field's view by id under the source view and casts it to the field's
 * type. unbind clears the same fields again. ButterKnife's required-view helper throws during
 * construction if an id is missing or the view has the wrong type, so the activity never sees a
 * half-bound state. Because unbind nulls target, it works only once, and a second call throws.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class OrderComplaintStatusActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind. Null here means the bindings are already gone.
     */
    private OrderComplaintStatusActivity target;

    /**
     * @param target Target class for view binding.
     */

    @UiThread
    public OrderComplaintStatusActivity_ViewBinding(OrderComplaintStatusActivity target, View source) {

        MethodBeat.i(1907);
        this.target = target;
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.statusImageView = Utils.findRequiredViewAsType(source, R.id.status_icon_image_view, "field 'statusImageView'",
                ImageView.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_desc_text_view, "field 'statusView'", TextView.class);
        target.statusTipView = Utils.findRequiredViewAsType(source, R.id.status_tip_text_view, "field 'statusTipView'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.describe_list_view, "field 'listView'", ListView.class);
        MethodBeat.o(1907);
    }

    @Override
    public void unbind() {
        OrderComplaintStatusActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the fields, so a repeated unbind fails at the check above
        // instead of nulling fields twice.
        this.target = null;
        target.backView = null;
        target.titleView = null;
        target.statusImageView = null;
        target.statusView = null;
        target.statusTipView = null;
        target.listView = null;
    }
}
