/*
 * Connects RecordActivity's annotated fields to views found under a given root view, and clears
 * them again. The constructor looks up each view by id with ButterKnife's findRequiredView
 * helpers, which fail when a view is missing and use the quoted field name in the error. unbind
 * nulls its own target reference first and then each field, so a second call throws
 * IllegalStateException.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.widget.PinnedSectionListView;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

public class RecordActivity_ViewBinding implements Unbinder {
  private RecordActivity target;

  @UiThread
  public RecordActivity_ViewBinding(RecordActivity target, View source) {
    MethodBeat.i(2944);
    this.target = target;

    // RecordActivity.onClick matches this same id to close the page.
    target.backView = Utils.findRequiredViewAsType(source, 2131296345, "field 'backView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    target.tradeListPullRefreshView = Utils.findRequiredViewAsType(source, 2131298160,
        "field 'tradeListPullRefreshView'", SwipeRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, 2131297101, "field 'listView'",
        PinnedSectionListView.class);
    target.tradeTipView = Utils.findRequiredView(source, 2131297100, "field 'tradeTipView'");
    MethodBeat.o(2944);
  }

    @Override
    public void unbind() {
        RecordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backView = null;
        target.titleView = null;
        target.tradeListPullRefreshView = null;
        target.listView = null;
        target.tradeTipView = null;
    }
}
