/*
 * Supplies OrderWrapActivity's two pages: position 0 is a web fragment for the URL stored under
 * "capacityHistory", and position 1 is the package order fragment. Each fragment is created on its
 * first request and cached, so later calls return the same instance. Positions other than 0 and 1
 * yield null.
 */
package com.selraro.merchant.activity.order.wrapOrder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.tencent.matrix.trace.core.MethodBeat;

public class OrderWrapFragmentAdapter extends FragmentPagerAdapter {

    private Fragment callPeopleFragment;
    private Fragment packageFragment;

    public OrderWrapFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MethodBeat.i(1429);
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = getCallPeopleFragment();
                break;
            case 1:
                fragment = getPackageFragment();
                break;
        }
        MethodBeat.o(1429);
        return fragment;
    }

    private Fragment getCallPeopleFragment() {
        MethodBeat.i(1430);
        if (callPeopleFragment == null) {
            // The URL is read on the first request for this page, not when the adapter is built.
            String url = UrlShared.getUrl(ContextUtil.get(), "capacityHistory");
            callPeopleFragment = OrderCallPeopleFragment.newInstance(url);
        }
        MethodBeat.o(1430);
        return callPeopleFragment;
    }

    private Fragment getPackageFragment() {
        MethodBeat.i(1431);
        if (packageFragment == null) {
            packageFragment = new OrderPackageFragment();
        }
        MethodBeat.o(1431);
        return packageFragment;
    }

    @Override
    public int getCount() {
        // Matches the two cases that getItem handles.
        return 2;
    }
}
