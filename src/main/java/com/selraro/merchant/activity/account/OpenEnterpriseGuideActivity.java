/*
 * Shows a guide page, registered at the DRouter path "enterpriseGuide", whose start button leads
 * to the identity verification route. onCreate sets the layout, binds views with ButterKnife,
 * injects the routerUrl parameter, and wires the title bar's left button to close the page. A
 * click on the start button reports a log event before any navigation.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.route.RoutePath;
import com.weldaro.drouter.annotation.DRoute;
import com.weldaro.drouter.annotation.Param;
import com.weldaro.drouter.routecenter.DRouter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.tencent.matrix.trace.core.MethodBeat;

@DRoute(path = "enterpriseGuide")
public class OpenEnterpriseGuideActivity extends ActivityDwd {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Filled by the generated param injector from the "routerUrl" extra. This class only checks
     * whether it is empty.
     */
    @Param(key = "routerUrl")
    String routerUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4211);
        super.onCreate(savedInstanceState);
        setContentView(2131427398);
        // Binding must follow setContentView so that title_bar exists. It also installs the start
        // button's click listener.
        ButterKnife.bind(this);
        DRouter.injectParams(this);

        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(4372);
                closePage();
                MethodBeat.o(4372);
            }
        });
        MethodBeat.o(4211);
    }

    @OnClick(R.id.btn_start_register)
    void onClick(View view) {
        MethodBeat.i(4212);
        if (view.getId() == R.id.btn_start_register) {
            SpiderLogAgent.reportLogEvent(LogEvent.REGISTER_GUIDE_OPEN);
            // Navigation happens only when routerUrl is non-empty. The target is always the fixed
            // identityVerify path with the forceProtocol interceptor, not the routerUrl value
            // itself.
            if (!StringUtil.isEmpty(routerUrl)) {
                DRouter.with(this).load(RoutePath.buildViewUri("identityVerify"))
                        .addInterceptors("forceProtocol")
                        .launch();
            }
        }
        MethodBeat.o(4212);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4213);
        // Finishes the page without calling the base class's closePage.
        finish();
        MethodBeat.o(4213);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
