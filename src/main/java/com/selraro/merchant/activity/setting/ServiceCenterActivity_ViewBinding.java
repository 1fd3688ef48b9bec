/*
 * Binds a service-center activity to its inflated layout. Each view is looked up by id as a
 * required view, cast to the field's type and stored on the activity, so a missing or wrongly
 * typed view makes the constructor throw at once. Five of the views get a
 * DebouncingOnClickListener that forwards to the activity's single onClick, which must therefore
 * tell them apart by view id. The clickable views are kept in fields set by the constructor, and
 * unbind relies on them to detach the listeners.
 */
package com.selraro.merchant.activity.setting;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServiceCenterActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, cleared by unbind.
     */
    private ServiceCenterActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners. viewLocalTraining holds
     * rl_online_service and viewServiceLine holds rl_contact_kefu.
     */
    private View viewBack;

    private View viewFeedback;

    private View viewSeeMore;

    private View viewLocalTraining;

    private View viewServiceLine;

    @UiThread
    public ServiceCenterActivity_ViewBinding(final ServiceCenterActivity target, View source) {
        // MethodBeat.i and the matching MethodBeat.o at the end bracket the constructor for the
        // tracing library. Each listener below brackets its own call the same way.
        MethodBeat.i(4597);
        this.target = target;

        View view;
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
        // A view that is both a field and a click target is fetched untyped first and then cast
        // for the field. The same instance is also kept in viewBack so unbind can reach it.
        view = Utils.findRequiredView(source, R.id.b_back, "field 'bBack' and method 'onClick'");
        target.bBack = Utils.castView(view, R.id.b_back, "field 'bBack'", TextView.class);
        viewBack = view;
        // The debouncing listener ignores further clicks until the main thread has run the
        // re-enable it posts, so a fast double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4638);
                // This uses the constructor's final target parameter, not the field, so nulling
                // the field in unbind does not stop the call. Only removing the listener does.
                target.onClick(v);
                MethodBeat.o(4638);
            }
        });
        target.tTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tTitle'", TextView.class);
        // seeMoreLayout comes from see_more_layout, a different id from rl_see_more_layout, whose
        // click is wired further down.
        target.seeMoreLayout = Utils.findRequiredViewAsType(source, R.id.see_more_layout, "field 'seeMoreLayout'", RelativeLayout.class);
        target.excepOrderLayout = Utils.findRequiredViewAsType(source, R.id.excep_order_layout, "field 'excepOrderLayout'", RelativeLayout.class);
        target.selfServiceLayout = Utils.findRequiredViewAsType(source, R.id.self_service_layout, "field 'selfServiceLayout'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.excepIndicator = Utils.findRequiredViewAsType(source, R.id.excep_indicator, "field 'excepIndicator'", MagicIndicator.class);
        target.excepEmptyView = Utils.findRequiredViewAsType(source, R.id.excep_empty_view, "field 'excepEmptyView'", TextView.class);
        target.selfServiceRv = Utils.findRequiredViewAsType(source, R.id.self_service_rv, "field 'selfServiceRv'", RecyclerView.class);
        target.commonProblemView = Utils.findRequiredViewAsType(source, R.id.common_problem_view, "field 'commonProblemView'", RelativeLayout.class);
        target.commonProblemRv = Utils.findRequiredViewAsType(source, R.id.common_problem_rv, "field 'commonProblemRv'", RecyclerView.class);
        target.problemsListView = Utils.findRequiredViewAsType(source, R.id.problems_list_view, "field 'problemsListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.rl_problem_feedback_layout, "field 'feedbackLayout' and method 'onClick'");
        target.feedbackLayout = Utils.castView(view, R.id.rl_problem_feedback_layout, "field 'feedbackLayout'", RelativeLayout.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4558);
                target.onClick(v);
                MethodBeat.o(4558);
            }
        });
        // This view is bound for its click only, and no activity field receives it.
        view = Utils.findRequiredView(source, R.id.rl_see_more_layout, "method 'onClick'");
        viewSeeMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4658);
                target.onClick(v);
                MethodBeat.o(4658);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_online_service, "method 'onClick'");
        viewLocalTraining = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4529);
                target.onClick(v);
                MethodBeat.o(4529);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_contact_kefu, "method 'onClick'");
        viewServiceLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                MethodBeat.i(4629);
                target.onClick(v);
                MethodBeat.o(4629);
            }
        });
        MethodBeat.o(4597);
    }

    @Override
    public void unbind() {
        // Listeners are removed because each one captures the activity, and the views would
        // otherwise keep it reachable after unbind. unbind must run only once after construction,
        // since the view fields are null afterwards.
        target = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewSeeMore.setOnClickListener(null);
        viewSeeMore = null;
        viewLocalTraining.setOnClickListener(null);
        viewLocalTraining = null;
        viewServiceLine.setOnClickListener(null);
        viewServiceLine = null;
    }

}
