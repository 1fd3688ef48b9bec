/*
 * Lets a merchant delete their account after confirming in a dialog. On confirmation, the RPC
 * executor built in initViews20 sends the city id, shop id and device id. showResult then either
 * shows a success alert that leads to the login screen, or lists the failed checks in three
 * groups. The submit button is enabled or disabled from the server's result. The back view and the
 * submit view share a single onClick dispatcher.
 */
package com.selraro.merchant.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.account.LoginActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.LogoutAccountResult;
import com.selraro.merchant.model.result.UnsubscribeItemDisplay;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

import retrofit2.Call;

/**
 * 账号注销页
 */
public class LogoutAccountActivity extends ActivityDwd implements View.OnClickListener {

    @BindView(R.id.title)
    TextView tTitle;

    @BindView(R.id.bBack)
    TextView bBack;

    @BindView(R.id.safeCheckLayout)
    LinearLayout safeCheckLayout;
    @BindView(R.id.moneyCheckLayout)
    LinearLayout moneyCheckLayout;
    @BindView(R.id.workOrderCheckLayout)
    LinearLayout workOrderCheckLayout;
    @BindView(R.id.logoutAccSubmit)
    View logoutAccSubmitView;

    /**
     * Created once in initViews20 and started only from the confirm button in the deletion dialog.
     */
    private RpcExcutorV2<LogoutAccountResult> rpcExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4677);
        super.onCreate(savedInstanceState);
        setContentView(2131427519);
        // Binding must run before initViews20, which reads the bound views straight away.
        ButterKnife.bind(this);
        initViews20();
        MethodBeat.o(4677);
    }

    private void initViews20() {
        MethodBeat.i(4678);
        tTitle.setText(getString(2131689656));
        bBack.setOnClickListener(this);
        logoutAccSubmitView.setOnClickListener(this);

        // excute builds a fresh call on each start, reading the current city and shop from the
        // application at that moment.
        rpcExecutor = new RpcExcutorV2<LogoutAccountResult>(this) {
            @Override
            public Call<LogoutAccountResult> excute(Object... params) {
                MethodBeat.i(4694);
                Call<LogoutAccountResult> call = rpcApiV2.unsubscribeAccount
                        (BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                                AppEngine.getUniqueDeviceId());
                MethodBeat.o(4694);
                return call;
            }

            @Override
            public void onRpcFinish(LogoutAccountResult result, Object... params) {
                MethodBeat.i(4695);
                showResult(result);
                MethodBeat.o(4695);
            }

            @Override
            public void onRpcException(int exceptionCode, String exceptionMsg, String userMsg, Object... params) {
                MethodBeat.i(4696);
                // The raw exceptionMsg is shown instead of userMsg.
                LogoutAccountActivity.this.toast(exceptionMsg, Toast.LENGTH_SHORT);
                MethodBeat.o(4696);
            }
        };
        // Network failures surface only as the toast above, while a progress dialog with the
        // checking text covers the request.
        rpcExecutor.setShowNetworkErrorView(false);
        rpcExecutor.setShowProgressDialog(true);
        rpcExecutor.setProgressText("正在检测账号");
        MethodBeat.o(4678);
    }

    private void showResult(LogoutAccountResult result) {
        MethodBeat.i(4679);
        // A null result ends without any change to the screen.
        if (result == null) {
            MethodBeat.o(4679);
            return;
        }

        // A checkStatus of 0 means the account was deleted, and any other value means the checks
        // failed and their details are shown.
        if (result.checkStatus == 0) {
            // 账号注销成功
            customAlert(
                    "注销成功",
                    "已为您注销优送商家账号，感谢您的一路陪伴！",
                    "江湖再见!",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(4833);
                            dismissAlertDialog();
                            // Opens the login screen and finishes this page, so back does not
                            // return here.
                            Intent logoutIntent = new Intent(LogoutAccountActivity.this, LoginActivity.class);
                            startActivity(logoutIntent);
                            finish();
                            MethodBeat.o(4833);
                        }
                    },
                    null, null, false);
        } else {
            // The button is disabled only when unsubscribeBtnStatus is 1. For example, 0 or 2
            // leaves it enabled.
            logoutAccSubmitView.setEnabled(result.unsubscribeBtnStatus != 1);

            List<UnsubscribeItemDisplay> unsubList = result.unsubscribeItemDisplayList;
            if (unsubList != null && unsubList.size() > 0) {
                // Items whose type is not 1, 2 or 3 are skipped. A group with no item in the list
                // keeps whatever it showed before.
                for (UnsubscribeItemDisplay item : unsubList) {
                    switch (item.type) {
                        case 1: // 账号安全检测
                            fillCheckItems(safeCheckLayout, item.checkMsg);
                            break;
                        case 2: // 资金安全检测
                            fillCheckItems(moneyCheckLayout, item.checkMsg);
                            break;
                        case 3: // 工单安全检测
                            fillCheckItems(workOrderCheckLayout, item.checkMsg);
                            break;
                    }
                }
            }
        }
        MethodBeat.o(4679);
    }


    private void fillCheckItems(LinearLayout layout, List<String> items) {
        MethodBeat.i(4680);
        // Old rows are removed first, so repeated checks replace the messages instead of adding to
        // them.
        layout.removeAllViews();

        if (items != null && items.size() > 0) {
            for (String message : items) {
                TextView textView = new TextView(this);
                textView.setTextSize(14f);
                // Each message becomes its own 14sp red row.
                textView.setTextColor(Color.parseColor("#FF3030"));
                textView.setText(message);
                layout.addView(textView);
                // The group becomes visible once at least one message has been added.
                layout.setVisibility(View.VISIBLE);
            }
        } else {
            // A null or empty message list hides the whole group.
            layout.setVisibility(View.GONE);
        }

        MethodBeat.o(4680);
    }


    @Override
    public void onClick(View v) {
        MethodBeat.i(4681);
        // Only bBack and logoutAccSubmit register this listener, in initViews20.
        switch (v.getId()) {
            case R.id.bBack:
                closePage();
                break;
            case R.id.logoutAccSubmit: // 确认注销
                customAlert(
                        "注销确认",
                        "确认注销后，系统将开始检测账户是否符合注销条件。",
                        "确认注销",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodBeat.i(4688);
                                dismissAlertDialog();
                                // The result arrives later in onRpcFinish or onRpcException.
                                rpcExecutor.start();
                                MethodBeat.o(4688);
                            }
                        },
                        "点错了",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodBeat.i(4854);
                                dismissAlertDialog();
                                MethodBeat.o(4854);
                            }
                        },
                        false);
                break;
        }
        MethodBeat.o(4681);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4682);
        // super.closePage runs before finish, the same as in the back path.
        super.closePage();
        finish();
        MethodBeat.o(4682);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
