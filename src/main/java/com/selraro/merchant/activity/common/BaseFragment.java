/*
 * Base fragment that, once its activity exists, stores the shared BaseApplication instance in the
 * public app field and carries a HomePageActivity reference that callers set; setupView and
 * initViews are empty hooks that subclasses may override.
 */
package com.selraro.merchant.activity.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.selraro.merchant.app.BaseApplication;
import com.tencent.matrix.trace.core.MethodBeat;

public class BaseFragment extends Fragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        MethodBeat.i(3548);
        super.onActivityCreated(savedInstanceState);
        // app stays null until this callback runs, so subclasses cannot rely on it in earlier
        // lifecycle callbacks.
        app = BaseApplication.getInstance();
        MethodBeat.o(3548);
    }

    protected void setupView(View child) {

    }

    protected void initViews() {

    }

    private HomePageActivity homePageActivity;

    public BaseApplication app = null;

    public HomePageActivity getHomePageActivity() {
        return this.homePageActivity;
    }

    public void setHomePageActivity(HomePageActivity homePageActivity) {
        this.homePageActivity = homePageActivity;
    }
}
