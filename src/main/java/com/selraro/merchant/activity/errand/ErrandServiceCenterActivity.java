/*
 * Shows a service-center screen with a three-column grid of six fixed service entries and, beneath
 * it, a list of questions for whichever entry is tapped. onCreate binds the views, builds the grid
 * in initData, then starts an RPC that loads problem categories for the current shop and city into
 * commonProblems. A grid tap looks for the category whose code matches, copies its questions into
 * the shared problems list, sizes the ListView to fit them and refreshes its adapter. Taps made
 * before a result has arrived do nothing.
 */
package com.selraro.merchant.activity.errand;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.CommonProblemAdapter;
import com.selraro.merchant.adapter.ServiceCenterRecyclerViewAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.OnlineServiceManager;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.CommonProblemItem;
import com.selraro.merchant.model.result.CommonProblemResult;
import com.selraro.merchant.model.result.ProblemItem;
import com.selraro.merchant.model.result.ServiceCenterRvItem;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ErrandServiceCenterActivity extends ActivityDwd {

    @BindView
    TextView titleView;
    @BindView
    RecyclerView commonView;
    @BindView
    ListView listView;

    /**
     * Rebuilt in initData and handed to the grid adapter as its data.
     */
    private ArrayList<ServiceCenterRvItem> serviceItems;
    private RpcExcutorV2<CommonProblemResult> commonProblemRpc;
    /**
     * Null until the RPC returns a non-null result, then replaced as a whole by that result's
     * list, which may itself be null; only the grid click handler reads it.
     */
    private List<CommonProblemItem> commonProblems;
    /**
     * Created once in the constructor and never reassigned, so the list given to
     * CommonProblemAdapter stays its backing data; the click handler clears and refills this same
     * instance, which is what lets notifyDataSetChanged show the new questions.
     */
    private List<ProblemItem> problems;
    /**
     * Created on the first refreshProblemList call and reused afterwards.
     */
    private CommonProblemAdapter problemAdapter;

    public ErrandServiceCenterActivity() {
        MethodBeat.i(2304);
        problems = new ArrayList<>();
        MethodBeat.o(2304);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2305);
        super.onCreate(savedInstanceState);
        setContentView(2131427504);

        // Binding must follow setContentView so the fields resolve to views in this layout, and
        // must come before titleView is used on the next line.
        ButterKnife.bind(this);

        titleView.setText(getString(2131690174));

        initData();
        // The executor has to be built here before start, since commonProblemRpc is null until
        // initCommonProblemRpc runs.
        initCommonProblemRpc();

        commonProblemRpc.start();
        MethodBeat.o(2305);
    }

    @Override
    protected void initData() {
        MethodBeat.i(2306);
        serviceItems = new ArrayList<>();
        // Each entry pairs a drawable resource with a label string; the grid shows them in this
        // order.
        serviceItems.add(new ServiceCenterRvItem(2131231148, getString(2131690004)));
        serviceItems.add(new ServiceCenterRvItem(2131231874, getString(2131690176)));
        serviceItems.add(new ServiceCenterRvItem(2131231875, getString(2131690178)));
        serviceItems.add(new ServiceCenterRvItem(2131230821, getString(2131689910)));
        serviceItems.add(new ServiceCenterRvItem(2131231255, getString(2131689593)));
        serviceItems.add(new ServiceCenterRvItem(2131231142, getString(2131690021)));

        // Three spans with the default span size of one lay the six entries out in two rows of
        // three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        commonView.setLayoutManager(gridLayoutManager);

        ServiceCenterRecyclerViewAdapter centerRecyclerViewAdapter
                = new ServiceCenterRecyclerViewAdapter(serviceItems, 2);

        centerRecyclerViewAdapter.setOnCommonItemClickListener(new ServiceCenterRecyclerViewAdapter.OnCommonItemClickListener() {
            @Override
            public void onItemClick(int code) {
                MethodBeat.i(2140);
                // Until the RPC delivers a result, or if it delivered a null list, taps are
                // ignored and the question list is left as it was.
                if (commonProblems == null) {
                    MethodBeat.o(2140);
                    return;
                }

                // Linear scan in which null entries are skipped and the first category whose code
                // equals the tapped code wins; the break means any later duplicate is never used,
                // and if nothing matches the list keeps its previous contents.
                for (int jj = 0; jj < commonProblems.size(); jj++) {

                    CommonProblemItem item = commonProblems.get(jj);
                    if (item == null) {
                        continue;
                    }
                    if (code == item.code) {

                        // Clearing first keeps the previous category's questions from mixing in; a
                        // match whose questions are null therefore leaves the list empty.
                        problems.clear();

                        if (item.questions != null) {
                            for (int i = 0; i < item.questions.size(); i++) {
                                problems.add(item.questions.get(i));
                            }
                        }

                        // The list gets an explicit height of 50 dp per question so every row
                        // fits, for example 4 questions give dpToPx of 200; with no questions the
                        // height is 0 and the list takes no space.
                        ViewGroup.LayoutParams params = listView.getLayoutParams();
                        if (problems.size() > 0) {
                            params.height = DisplayUtil.dpToPx(ErrandServiceCenterActivity.this, problems.size() * 50);
                        } else {
                            params.height = 0;
                        }
                        // The params are set again so the new height is applied in the next
                        // layout.
                        listView.setLayoutParams(params);

                        // 刷新问题列表
                        refreshProblemList();

                        break;
                    }
                }
                MethodBeat.o(2140);
            }
        });

        commonView.setAdapter(centerRecyclerViewAdapter);
        MethodBeat.o(2306);
    }

    /**
     * On the first call this attaches a new adapter over problems, and on later calls it only
     * notifies, which works because problems is the same list object each time.
     */
    private void refreshProblemList() {
        MethodBeat.i(2307);
        if (problemAdapter == null) {
            problemAdapter = new CommonProblemAdapter(this, problems);
            listView.setAdapter(problemAdapter);
        } else {
            problemAdapter.notifyDataSetChanged();
        }
        MethodBeat.o(2307);
    }

    private void initCommonProblemRpc() {
        MethodBeat.i(2308);
        // No progress dialog is shown, so the load runs without blocking the screen.
        commonProblemRpc = new RpcExcutorV2<CommonProblemResult>(this) {
            @Override
            public void onRpcFinish(CommonProblemResult commonProblemResult, Object[] params) {
                MethodBeat.i(2194);
                handleResult(commonProblemResult, params);
                MethodBeat.o(2194);
            }

            @Override
            public Call<CommonProblemResult> excute(Object[] params) {
                MethodBeat.i(2191);
                // Shop and city ids are read from BaseApplication when the request is built, not
                // when the executor is created.
                Call<CommonProblemResult> call = rpcApiV2.getCommonProblemList(BaseApplication.getInstance().getShopId(), BaseApplication.getInstance().getCityId());
                MethodBeat.o(2191);
                return call;
            }

            // The base onRpcFinish runs first; a null result keeps whatever commonProblems already
            // held.
            public void handleResult(CommonProblemResult commonProblemResult, Object[] params) {
                MethodBeat.i(2192);
                super.onRpcFinish(commonProblemResult, params);

                if (commonProblemResult == null) {
                    MethodBeat.o(2192);
                    return;
                }

                commonProblems = commonProblemResult.list;
                MethodBeat.o(2192);
            }

            @Override
            public void onRpcException(int errorCode, String errorMessage, String errorPrompt, Object[] params) {
                MethodBeat.i(2193);
                super.onRpcException(errorCode, errorMessage, errorPrompt, params);
                MethodBeat.o(2193);
            }
        };
        commonProblemRpc.setShowProgressDialog(false);
        MethodBeat.o(2308);
    }

    @OnClick
    public void onClick(View view) {
        MethodBeat.i(2309);
        switch (view.getId()) {
            case 2131296345:
                closePage();
                break;
            case 2131296893:
                AppEngine.dialNumberChecked(this, getString(2131690335));
                break;
            case 2131296869:
                new OnlineServiceManager(this).start();
                break;
        }
        MethodBeat.o(2309);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(2310);
        finish();
        MethodBeat.o(2310);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The focus change is passed to MethodBeat.at after the base handling.
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
