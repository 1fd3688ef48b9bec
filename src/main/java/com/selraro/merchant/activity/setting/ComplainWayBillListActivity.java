/*
 * Screen listing the waybills of one complaint work order, each with its result. onCreate sets the
 * layout and binds views, reads the work order id from the intent, builds the RecyclerView and its
 * adapter, then starts one RPC. That order matters because the request reads workOrderId and its
 * callback writes into adapter. The RPC asks for the list by city id, shop id and work order id
 * while showing a progress dialog and a network error view. On success it hands result.list to
 * WayBillAdapter, which renders each ComplainItem through VH, and a failure shows the returned
 * message as a toast.
 */
package com.selraro.merchant.activity.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.result.ComplainItem;
import com.selraro.merchant.model.result.ComplainListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerAdapter;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.AbsRecyclerViewHolder;
import com.tencent.matrix.trace.core.MethodBeat;

import retrofit2.Call;

public class ComplainWayBillListActivity extends ActivityDwd {

    @BindView
    TitleBar titleBar;
    @BindView
    RecyclerView rvWayBill;
    /**
     * Taken from the "work_order_id" extra and passed to the request unchanged, even if the extra
     * was absent.
     */
    private String workOrderId;
    /**
     * Created in initView. The RPC callback writes into it, so it has to exist before
     * requestComplainList runs.
     */
    private WayBillAdapter adapter;

    static class VH extends AbsRecyclerViewHolder<ComplainItem> {
        @BindView
        TextView tvWayBillNum;
        @BindView
        TextView tvComplainResult;
        private ComplainItem item;

        public static VH create(Context context, ViewGroup parent) {
            MethodBeat.i(4855);
            VH vh = new VH(LayoutInflater.from(context).inflate(2131427600, parent, false));
            MethodBeat.o(4855);
            return vh;
        }

        public VH(View itemView) {
            super(itemView);
            MethodBeat.i(4856);
            ButterKnife.bind(this, itemView);
            MethodBeat.o(4856);
        }

        public void bind(ComplainItem item) {
            MethodBeat.i(4857);
            this.item = item;
            tvWayBillNum.setText(item.waybillNo);
            tvComplainResult.setText(item.result);
            // Results containing 不成立 get one text colour and all others, including empty ones, get
            // another. Both branches set a colour because a recycled holder would otherwise keep
            // the previous item's colour.
            if (!StringUtil.isEmpty(item.result) && item.result.contains("不成立")) {
                tvComplainResult.setTextColor(ContextCompat.getColor(getItemView().getContext(), 2131099920));
            } else {
                tvComplainResult.setTextColor(ContextCompat.getColor(getItemView().getContext(), 2131099721));
            }
            MethodBeat.o(4857);
        }
    }

    public static class WayBillAdapter extends AbsRecyclerAdapter<ComplainItem, VH> {
        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            MethodBeat.i(4684);
            VH vh = VH.create(parent.getContext(), parent);
            MethodBeat.o(4684);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            MethodBeat.i(4685);
            holder.bind(getItem(position));
            MethodBeat.o(4685);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4649);
        super.onCreate(savedInstanceState);
        setContentView(2131427372);
        ButterKnife.bind(this);
        initData();
        initView();
        requestComplainList();
        MethodBeat.o(4649);
    }

    @Override
    protected void initData() {
        MethodBeat.i(4650);
        workOrderId = getIntent().getStringExtra("work_order_id");
        MethodBeat.o(4650);
    }

    private void initView() {
        MethodBeat.i(4651);
        // The title bar's left button closes the screen through closePage, which just finishes the
        // activity.
        titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(4698);
                closePage();
                MethodBeat.o(4698);
            }
        });
        adapter = new WayBillAdapter();
        rvWayBill.setAdapter(adapter);
        rvWayBill.setLayoutManager(new LinearLayoutManager(this));
        MethodBeat.o(4651);
    }

    private void requestComplainList() {
        MethodBeat.i(4652);
        // excute builds the call, onRpcFinish routes the result to handleResult, and
        // onRpcException reports failures.
        RpcExcutorV2<ComplainListResult> rpcExcutorV2 = new RpcExcutorV2<ComplainListResult>(this) {
            @Override
            public void onRpcFinish(ComplainListResult result, Object[] input) {
                MethodBeat.i(4832);
                handleResult(result, input);
                MethodBeat.o(4832);
            }

            @Override
            public Call<ComplainListResult> excute(Object... params) {
                MethodBeat.i(4829);
                // City and shop ids are read from the application instance each time the request
                // is built.
                Call<ComplainListResult> excute = rpcApiV2.getComplainDetailList(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), workOrderId);
                MethodBeat.o(4829);
                return excute;
            }

            public void handleResult(ComplainListResult result, Object... args) {
                MethodBeat.i(4830);
                // Base finish handling runs first, then the returned list replaces the adapter's
                // data.
                super.onRpcFinish(result, args);
                adapter.setData(result.list);
                MethodBeat.o(4830);
            }

            @Override
            public void onRpcException(int errorCode, String msg, String reqId, Object... input) {
                MethodBeat.i(4831);
                super.onRpcException(errorCode, msg, reqId, input);
                // After the base error handling, the message from the callback is shown as a
                // toast.
                ComplainWayBillListActivity.this.toast(msg);
                MethodBeat.o(4831);
            }
        };
        // Both flags are set before start so they apply to this request.
        rpcExcutorV2.setShowNetworkErrorView(true);
        rpcExcutorV2.setShowProgressDialog(true);
        rpcExcutorV2.start();
        MethodBeat.o(4652);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(4653);
        finish();
        MethodBeat.o(4653);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
