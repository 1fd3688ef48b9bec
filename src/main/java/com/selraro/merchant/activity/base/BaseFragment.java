/*
 * Fragment base that carries a BaseActivity reference set by its caller and checks whether the
 * host activity is still usable.
 */
package com.selraro.merchant.activity.base;

import android.support.v4.app.Fragment;

import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

public class BaseFragment extends Fragment {

    private BaseActivity activity;

    public BaseActivity getBaseActivity() {
        return activity;
    }

    public void setBaseActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public boolean isActivityAlive() {
        MethodBeat.i(4861);
        // False when detached from an activity or when the host is finishing.
        boolean flag = (getActivity() != null && !getActivity().isFinishing());
        MethodBeat.o(4861);
        return flag;
    }
}
