/*
 * Attaches ExpressComplaintActivity's annotated view fields to views found by id under a source
 * view, and later detaches them; ButterKnife.bind(this) in the activity's onCreate creates it.
 * Each id goes through Utils.findRequiredView, or findRequiredViewAsType when the field needs a
 * narrower type; the lookup fails when the view is missing or of the wrong type, naming the field
 * in its message. unbind nulls the same fields and the stored target.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class ExpressComplaintActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the binding as already released.
     */
    private ExpressComplaintActivity target;

    @UiThread
    public ExpressComplaintActivity_ViewBinding(ExpressComplaintActivity target, View source) {
        MethodBeat.i(1150);
        this.target = target;
        // The typed lookup also checks and casts to ImageView; fields declared as plain View use
        // findRequiredView.
        target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", ImageView.class);
        target.refreshLayout =
                Utils.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
        target.searchEmptyView =
                Utils.findRequiredView(source, R.id.search_empty_view, "field 'searchEmptyView'");
        target.searchList =
                Utils.findRequiredViewAsType(source, R.id.search_list, "field 'searchList'", ListView.class);
        target.searchEditText =
                Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchEditText'",
                        EditText.class);
        target.closeView = Utils.findRequiredView(source, R.id.close, "field 'closeView'");
        target.scanView = Utils.findRequiredView(source, R.id.scan_view, "field 'scanView'");
        target.searchBtn = Utils.findRequiredView(source, R.id.table_speech, "field 'searchBtn'");
        target.continueToComplain = Utils.findRequiredView(source, R.id.continue_to_complain,
                "field 'continueToComplain'");
        target.selectRecentExpress = Utils.findRequiredView(source, R.id.select_recent_express,
                "field 'selectRecentExpress'");
        MethodBeat.o(1150);
    }

    @Override
    public void unbind() {
        ExpressComplaintActivity activity = this.target;
        // A second unbind finds the target already cleared and returns without touching the
        // activity.
        if (activity == null) {
            return;
        }
        this.target = null;
        activity.backView = null;
        activity.refreshLayout = null;
        activity.searchEmptyView = null;
        activity.searchList = null;
        activity.searchEditText = null;
        activity.closeView = null;
        activity.scanView = null;
        activity.searchBtn = null;
        activity.continueToComplain = null;
        activity.selectRecentExpress = null;
    }
}
