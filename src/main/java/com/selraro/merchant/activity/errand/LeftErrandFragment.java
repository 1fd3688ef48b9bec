/*
 * Drawer fragment that the errand activity fills with account data, and whose clicks lead to other
 * screens. ButterKnife.bind runs once the view exists and is undone in onDestroyView. The show and
 * update methods do nothing while their views are unset.
 */
package com.selraro.merchant.activity.errand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.NotificationActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.BaseFragment;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.result.MonitorResult;
import com.selraro.merchant.model.base.pub.shared.UrlShared;

/**
 * The drawer of the errand home: the user's name and verification marks, and the entries to help,
 * messages, notices, settings, the service centre and the switch to shop ordering.
 */
public class LeftErrandFragment extends BaseFragment implements View.OnClickListener {

    TextView errandNameView;
    ImageView shopVerifyStatusView;
    TextView enterpriseStatusView;
    TextView bubbleOpenShopGuide;

    /**
     * Stays null until setPresenter is called, and until then the login click does nothing.
     */
    private PersonalErrandActivity presenter;
    private Unbinder unbinder;

    public void setPresenter(PersonalErrandActivity presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.dwd_errand_left_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the unbinder makes a second call harmless.
            unbinder = null;
        }
    }

    /**
     * The errand account's own shop: its name, or the phone when it has none, and whether it is
     * verified (8 or 9, as AccountEngine.isShopVerified reads it).
     */
    public void showShopDetail(Shop shop) {
        if (shop == null || errandNameView == null) {
            return;
        }
        // An empty shop name falls back to the phone number.
        errandNameView.setText(TextUtils.isEmpty(shop.getShopName()) ? shop.getPhone() : shop.getShopName());
        shopVerifyStatusView.setVisibility(8 == shop.verified || 9 == shop.verified ? View.VISIBLE : View.GONE);
    }

    /**
     * The enterprise (shop) account behind the same phone: its review text, and the guide bubble to
     * open a shop while it has none.
     */
    public void showBShopDetail(Shop shop) {
        if (shop == null || enterpriseStatusView == null) {
            return;
        }
        enterpriseStatusView.setText(shop.getVerifyCn());
        // A shop id of 0 means there is no shop yet, so the guide bubble shows.
        bubbleOpenShopGuide.setVisibility(shop.getShopId() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The heartbeat's shop review status shows whether a shop is still being opened.
     */
    public void updateMonitor(MonitorResult result) {
        if (result == null || bubbleOpenShopGuide == null) {
            return;
        }
        // An empty review status shows the bubble; this method and showBShopDetail both set it,
        // and the later call wins.
        bubbleOpenShopGuide.setVisibility(TextUtils.isEmpty(result.tobReviewStatus) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Without an attached activity there is no context for the intents or the drawer lookup.
        if (getActivity() == null) {
            return;
        }
        switch (v.getId()) {
            // Closes the host activity's drawer, if its layout has one.
            case 2131296785: {
                DrawerLayout drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                if (drawerLayout != null) {
                    drawerLayout.closeDrawers();
                }
                break;
            }
            // The next two ids open web pages whose urls UrlShared looks up by key.
            case 2131296855:
                openWeb("commonProblem");
                break;
            case 2131296858:
                openWeb("raytheonNotify");
                break;
            case 2131297471:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case 2131296856:
                startActivity(new Intent(getActivity(), ErrandSetActivity.class));
                break;
            case 2131296857:
                startActivity(new Intent(getActivity(), ErrandServiceCenterActivity.class));
                break;
            // Login is handed to the presenter when one is set.
            case 2131296761:
                if (presenter != null) {
                    presenter.onLoginClick();
                }
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }

    private void openWeb(String key) {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        // The url is passed under the "URL" extra that WebviewActivity is started with.
        intent.putExtra("URL", UrlShared.getUrl(getActivity(), key));
        startActivity(intent);
    }
}
