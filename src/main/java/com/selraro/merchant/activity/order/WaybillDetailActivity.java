/*
 * Shows one waybill's status text, its detail list and a status icon. onCreate binds the views,
 * then loadIntentData reads ORDER_ID from the launch intent, builds the RPC executor and starts
 * it. The result goes to showDetail, and a failure shows the message as a toast. The back layout's
 * tap finishes the activity.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.adapter.WaybillDetailAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.WaybillDetailResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

public class WaybillDetailActivity extends BaseActivity {


    @BindView
    TextView statusTextView;

    @BindView
    ListView listView;

    @BindView
    ImageView imageView;

    private String orderId;

    private RpcExcutor<WaybillDetailResult> detailRpc;

    private WaybillDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2012);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_detail);
        ButterKnife.bind(this);
        loadIntentData();
        MethodBeat.o(2012);
    }

    private void loadIntentData() {
        // orderId stays null when there is no intent or no ORDER_ID extra, and it is sent as is.
        MethodBeat.i(2013);
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("ORDER_ID");
        }
        // detailRpc is null until initRpc runs, so the executor must be built before start.
        initRpc();
        detailRpc.start();
        MethodBeat.o(2013);
    }

    private void initRpc() {
        MethodBeat.i(2014);
        detailRpc = new RpcExcutor<WaybillDetailResult>(this, 0) {
            @Override
            public void excute(Object... param) {
                // Calls the API with the executor as its callback, so the result arrives in
                // onRpcFinish or onRpcException; the city id comes before the shop id here.
                MethodBeat.i(1713);
                rpcApi.getWaybillDetail(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), orderId, this);
                MethodBeat.o(1713);
            }

            @Override
            public void onRpcFinish(WaybillDetailResult result, Object... param) {
                MethodBeat.i(1714);
                super.onRpcFinish(result, param);
                // showDetail returns early on a null result, so no check is needed here.
                showDetail(result);
                MethodBeat.o(1714);
            }

            @Override
            public void onRpcException(int resultCode, String message, Object... param) {
                MethodBeat.i(1715);
                super.onRpcException(resultCode, message, param);
                WaybillDetailActivity.this.toast(message);
                MethodBeat.o(1715);
            }
        };
        MethodBeat.o(2014);
    }

    private void showDetail(WaybillDetailResult result) {
        MethodBeat.i(2015);
        if (result == null) {
            MethodBeat.o(2015);
            return;
        }

        statusTextView.setText(result.statusText);
        // The adapter is built from the first result's list; later results only call
        // notifyDataSetChanged on it.
        if (adapter == null) {
            adapter = new WaybillDetailAdapter(this, result.list);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // Status 5 or 7 shows the success icon, 6 the exception icon, and any other value the
        // failure icon.
        if (result.status == 7 || result.status == 5) {
            imageView.setBackgroundResource(R.mipmap.commom_delivery_result_success);
        } else if(result.status==6){
            imageView.setBackgroundResource(R.mipmap.ic_normal_exception);
        } else {
            imageView.setBackgroundResource(R.mipmap.commom_delivery_result_failure);
        }

        MethodBeat.o(2015);
    }

    @OnClick
    void onClick(View v) {
        MethodBeat.i(2016);
        // Only the back layout is bound to this handler, so it closes the screen.
        if (v.getId() == R.id.back_layout) {
            finish();
        }
        MethodBeat.o(2016);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to Matrix tracing after the framework handles it.
        MethodBeat.at(this, hasFocus);
    }
}
