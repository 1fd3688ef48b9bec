/*
 * Binds LeftErrandFragment to the dwd_errand_left_fragment layout and makes the fragment the click
 * handler for its menu entries. onCreate scopes listener registration to annotationHelper around
 * super.onCreate. onCreateView keeps the root view, inflating the layout unless the superclass
 * returned one. onViewCreated fires onViewChanged, which looks up nine views and attaches the
 * fragment as OnClickListener to six of them. Unlike the other bound screens here, no initViews
 * call follows the binding.
 */
package com.selraro.merchant.activity.errand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeftErrandFragment_ extends LeftErrandFragment
        implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is current only during super.onCreate. Restoring it afterwards keeps this
        // fragment's registration out of other components' notifiers.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Searches only the stored root, so lookups before onCreateView or after onDestroyView
        // return null.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A superclass view wins. Otherwise the layout is inflated unattached so the fragment
        // manager can add it.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.dwd_errand_left_fragment, container, false);
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        // Dropping the root here releases the old hierarchy. A later onCreateView stores a fresh
        // one.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the view exists, so binding and listener wiring happen once per created
        // view.
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // myOrderView, mySetView, gotoOldShopView, myWalletView and myServerView are plain Views
        // because they are only used as click targets.
        this.myOrderView = hasViews.findViewById(R.id.dwd_my_order);
        this.mySetView = hasViews.findViewById(R.id.dwd_my_set);
        this.shopVerifyStatusView = ((ImageView) hasViews.findViewById(R.id.dwd_shop_verify_status));
        this.headLayout = ((LinearLayout) hasViews.findViewById(R.id.dwd_head_layout));
        this.shopNameView = ((TextView) hasViews.findViewById(R.id.dwd_errand_shop_name));
        this.enterpriseText = ((TextView) hasViews.findViewById(R.id.dwd_enterprise_text));
        this.gotoOldShopView = hasViews.findViewById(R.id.dwd_goto_old_shop_view);
        this.myWalletView = hasViews.findViewById(R.id.dwd_my_wallet);
        this.myServerView = hasViews.findViewById(R.id.dwd_my_server);
        // Passing this requires LeftErrandFragment to implement View.OnClickListener. One handler
        // serves all six views and must tell them apart by view. shopVerifyStatusView,
        // shopNameView and enterpriseText get no listener.
        this.headLayout.setOnClickListener(this);
        this.myOrderView.setOnClickListener(this);
        this.myWalletView.setOnClickListener(this);
        this.myServerView.setOnClickListener(this);
        this.mySetView.setOnClickListener(this);
        this.gotoOldShopView.setOnClickListener(this);
    }
}
