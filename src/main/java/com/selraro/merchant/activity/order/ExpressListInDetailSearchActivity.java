/*
 * Shows the waybills of one order group and lets the user narrow them by typing or scanning a
 * waybill number. initViews wires the search box and list, builds both RPC executors, reads the
 * order group id and complaint flag from the intent and only then starts the query, whose result
 * is kept in queryResult. Each text change, scan and query result runs refreshResultList, which
 * filters that result locally and replaces the adapter. Tapping a waybill opens a detail,
 * complaint or cancel page, or cancels through cancelRpc; a finished cancel closes this screen
 * with should_refresh_for_cancel set.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.setting.ComplaintProgressActivity;
import com.selraro.merchant.adapter.ExpressListInAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.CommonResult;
import com.selraro.merchant.model.result.QueryWaybillResult;
import com.selraro.merchant.model.result.Waybill;
import com.selraro.merchant.model.result.WaybillDetail;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面，查询快递号列表界面
 */
public class ExpressListInDetailSearchActivity extends ActivityDwd {
    /**
     * 接口返回原始数据
     */
    private QueryWaybillResult queryResult;
    /**
     * Inflated once in initViews and reused. refreshResultList removes it on every pass and adds
     * it back only when there are groups, so it is never attached twice.
     */
    private View footerView;
    /**
     * Groups shown by the list. refreshResultList clears and refills this list in place, and both
     * click handlers read it, so a group or child position refers to the latest filtered result.
     */
    private ArrayList<WaybillDetail> waybillDetails = new ArrayList<>();
    /**
     * Replaced with a new instance on every refresh.
     */
    private ExpressListInAdapter adapter;
    private RpcExcutor<QueryWaybillResult> queryRpc;
    private RpcExcutor<CommonResult> cancelRpc;
    /**
     * Read from the intent before queryRpc starts; excute reads it at call time, and it stays null
     * if the intent carried no such extra.
     */
    private String orderGroupId;
    /**
     * Stays 0 when the extra is absent. Its value is sent with the query, and any nonzero value
     * switches child clicks to the complaint pages.
     */
    private int isForComplaint;

    @BindView
    EditText searchEditText;

    @BindView
    View closeView;

    @BindView
    View scanView;

    @BindView
    View emptyView;

    @BindView
    ExpandableListView expandableListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(1887);
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks the views up in it.
        setContentView(R.layout.activity_express_search);
        ButterKnife.bind(this);
        initViews();
        MethodBeat.o(1887);
    }

    protected void initViews() {
        MethodBeat.i(1888);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MethodBeat.i(1632);
                String text = s.toString();
                int len = text.length();
                // Uses the untrimmed length, so a lone space already shows the clear button, while
                // filtering trims the text.
                closeView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
                scanView.setVisibility(len > 0 ? View.GONE : View.VISIBLE);
                // Until the query returns this changes nothing, because refreshResultList returns
                // early while queryResult is null.
                refreshResultList();
                MethodBeat.o(1632);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(1248);
                if (hasFocus) {
                    String text = searchEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        //有输入内容时，显示清除按钮
                        closeView.setVisibility(View.VISIBLE);
                        scanView.setVisibility(View.GONE);
                    } else {
                        closeView.setVisibility(View.GONE);
                        scanView.setVisibility(View.VISIBLE);
                    }
                    // Places the cursor at the trimmed length; with the text 1234 followed by two
                    // spaces, it lands after the 4 and before the spaces.
                    searchEditText.setSelection(text.length());
                } else {
                    //搜寻框失去焦点时，隐藏清除按钮
                    closeView.setVisibility(View.GONE);
                    scanView.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(1248);
            }
        });

        footerView = LayoutInflater.from(this).inflate(R.layout.list_item_express_group_footer, null);
        footerView.setBackgroundColor(Color.parseColor("#f6f7f8"));
        setupExpandableList();
        // The executors are built before the intent is read. This works because excute reads
        // orderGroupId and isForComplaint only when queryRpc.start runs below.
        initRpcExecutors();

        Intent intent = getIntent();
        if (intent != null) {
            orderGroupId = intent.getStringExtra("order_group_id");
            isForComplaint = intent.getIntExtra("is_for_complaint", 0);
        }

        // This is the only query start on this screen; later refreshes filter its stored result
        // without calling the server again.
        queryRpc.start();
        MethodBeat.o(1888);
    }

    /**
     * 根据运单号过滤列表
     *
     * @param waybills 待过滤的列表
     */
    @NonNull
    private ArrayList<Waybill> filterWaybillsByNo(String keyword, ArrayList<Waybill> waybills) {
        // Keeps waybills whose number contains the keyword anywhere, case-sensitively. Null
        // entries are skipped and the input list is left unchanged. Returns a new list, empty when
        // nothing matches: keyword 1234 keeps AB12345 but not AB1243.
        MethodBeat.i(1889);
        ArrayList<Waybill> result = new ArrayList<>();
        for (Waybill waybill : waybills) {
            if (waybill != null && waybill.waybillNo.contains(keyword)) {
                result.add(waybill);
            }
        }
        MethodBeat.o(1889);
        return result;
    }

    private void setupExpandableList() {
        MethodBeat.i(1890);
        // Removing the indicator hides the expand arrow, which is not needed because groups are
        // kept open.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                MethodBeat.i(1384);
                // Re-expanding on collapse keeps every group open, so tapping a group header has
                // no lasting effect.
                expandableListView.expandGroup(groupPosition);
                MethodBeat.o(1384);
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                MethodBeat.i(1155);
                // Positions index waybillDetails as last rebuilt, which matches the adapter set in
                // the same refresh.
                WaybillDetail detail = waybillDetails.get(groupPosition);
                if (detail != null && detail.waybillList != null) {
                    Waybill waybill = detail.waybillList.get(childPosition);
                    if (waybill != null) {
                        // Outside complaint mode only groups of type 1 and 2, built from the
                        // cancel and abnormal lists, open WaybillDetailActivity; taps in the type
                        // 3 normal group do nothing here.
                        if (isForComplaint == 0) {
                            if (detail.type == 1 || detail.type == 2) {
                                Intent intent = new Intent(ExpressListInDetailSearchActivity.this, WaybillDetailActivity.class);
                                intent.putExtra("ORDER_ID", waybill.orderId);
                                startActivity(intent);
                            }
                        } else {
                            // In complaint mode a waybill with an order id opens the native
                            // complaint progress page. One without an order id goes to a web page
                            // whose expressReason URL template is filled with the waybill number,
                            // the order id and 10.
                            if (!TextUtils.isEmpty(waybill.orderId)) {
                                //跳到投诉原生界面
                                Intent intent = new Intent();
                                intent.setClass(ExpressListInDetailSearchActivity.this, ComplaintProgressActivity.class);
                                intent.putExtra("oeder_id_group",
                                        TextUtils.isEmpty(waybill.orderId) ? "" : waybill.orderId);
                                startActivity(intent);
                            } else {
                                String url = String.format(UrlShared.getUrl(ExpressListInDetailSearchActivity.this,
                                        "expressReason"), waybill.waybillNo, waybill.orderId, 10);
                                Intent intent = new Intent(ExpressListInDetailSearchActivity.this, WebviewActivity.class);
                                intent.putExtra("URL", url);
                                startActivity(intent);
                            }
                        }
                    }
                }
                MethodBeat.o(1155);
                // Returning false leaves the click unconsumed, so the list's own child click
                // handling still runs.
                return false;
            }
        });
        MethodBeat.o(1890);
    }

    private void initRpcExecutors() {
        MethodBeat.i(1891);
        queryRpc = new RpcExcutor<QueryWaybillResult>(this, 0) {

            @Override
            public void excute(Object... params) {
                MethodBeat.i(1274);
                // City and shop ids come from the application singleton at call time. Passing this
                // makes the executor the callback that receives onRpcFinish or onRpcException.
                rpcApi.queryWaybillNo(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        orderGroupId,
                        isForComplaint,
                        this);
                MethodBeat.o(1274);
            }

            @Override
            public void onRpcFinish(QueryWaybillResult result, Object... params) {
                MethodBeat.i(1277);
                this.handleQueryResult(result, params);
                MethodBeat.o(1277);
            }

            public void handleQueryResult(QueryWaybillResult result, Object... params) {
                MethodBeat.i(1275);
                // The superclass handler runs before the result is stored and the list is rebuilt.
                super.onRpcFinish(result, params);
                queryResult = result;
                // A null result is stored as well, and refreshResultList then returns without
                // touching the list.
                refreshResultList();
                MethodBeat.o(1275);
            }

            @Override
            public void onRpcException(int code, String msg, Object... params) {
                MethodBeat.i(1276);
                super.onRpcException(code, msg, params);
                // Failures only show the server message; queryResult keeps its previous value, so
                // a failed first load leaves nothing listed.
                toast(msg);
                MethodBeat.o(1276);
            }
        };

        cancelRpc = new RpcExcutor<CommonResult>(this, 0) {
            @Override
            public void excute(Object... params) {
                MethodBeat.i(1135);
                // Arguments are read by position and cast as order id, a second string, then a
                // Boolean. Callers must pass them in that order, as cancelOrder does, or the cast
                // throws ClassCastException.
                rpcApi.cancelOrder(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(), (String) params[0], (String) params[1], (Boolean) params[2], this);
                MethodBeat.o(1135);
            }

            @Override
            public void onRpcFinish(CommonResult result, Object... params) {
                MethodBeat.i(1138);
                this.handleCancelResult(result, params);
                MethodBeat.o(1138);
            }


            public void handleCancelResult(CommonResult result, Object... params) {
                MethodBeat.i(1136);
                // A null result leaves the screen open with no toast.
                if (result == null) {
                    MethodBeat.o(1136);
                    return;
                }
                toastWithImage(getString(R.string.cancel_start_code_slot_in_detail), 1);

                Intent intent = new Intent();
                // RESULT_OK with should_refresh_for_cancel hands the cancel back to the screen
                // that started this one, just before this one finishes.
                intent.putExtra("should_refresh_for_cancel", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                MethodBeat.o(1136);
            }

            @Override
            public void onRpcException(int code, String msg, Object... params) {
                MethodBeat.i(1137);
                toast(msg, Toast.LENGTH_SHORT);
                MethodBeat.o(1137);
            }
        };
        MethodBeat.o(1891);
    }

    private void cancelOrder(String orderId, boolean directRefund) {
        MethodBeat.i(1892);
        // The empty string and the autoboxed flag fill params[1] and params[2], which
        // cancelRpc.excute reads.
        cancelRpc.start(orderId, "", directRefund);
        MethodBeat.o(1892);
    }

    private void refreshResultList() {
        MethodBeat.i(1893);
        if (queryResult == null) {
            MethodBeat.o(1893);
            return;
        }

        // Groups are rebuilt from scratch on each call, so nothing from an earlier keyword
        // survives.
        waybillDetails.clear();
        String keyword = searchEditText.getText().toString().trim();

        // A list yields a group only when the trimmed keyword has at least four characters and at
        // least one waybill matches. For example, 123 gives no groups, while 1234 gives up to
        // three, always in the order cancel (type 1), abnormal (type 2), normal (type 3).
        if (queryResult.cancelList != null && queryResult.cancelList.size() > 0
                && !TextUtils.isEmpty(keyword) && keyword.length() >= 4) {
            ArrayList<Waybill> list = filterWaybillsByNo(keyword, queryResult.cancelList);
            if (list.size() > 0) {
                WaybillDetail cancelDetail = new WaybillDetail();
                cancelDetail.type = 1;
                cancelDetail.waybillList = list;
                waybillDetails.add(cancelDetail);
            }
        }
        if (queryResult.abnormalList != null && queryResult.abnormalList.size() > 0
                && !TextUtils.isEmpty(keyword) && keyword.length() >= 4) {

            ArrayList<Waybill> list = filterWaybillsByNo(keyword, queryResult.abnormalList);
            if (list.size() > 0) {
                WaybillDetail abnormalDetail = new WaybillDetail();
                abnormalDetail.type = 2;
                abnormalDetail.waybillList = list;
                waybillDetails.add(abnormalDetail);
            }
        }
        if (queryResult.normalList != null && queryResult.normalList.size() > 0
                && !TextUtils.isEmpty(keyword) && keyword.length() >= 4) {
            ArrayList<Waybill> list = filterWaybillsByNo(keyword, queryResult.normalList);
            if (list.size() > 0) {
                WaybillDetail normalDetail = new WaybillDetail();
                normalDetail.type = 3;
                normalDetail.waybillList = list;
                waybillDetails.add(normalDetail);
            }
        }

        // Each refresh builds a new adapter with the current status code and complaint flag. The
        // adapter receives the keyword only at four or more characters, the same threshold used
        // for filtering.
        adapter = new ExpressListInAdapter(this, queryResult.currentStatusSort,
                waybillDetails, isForComplaint);
        if (keyword.length() >= 4) {
            adapter.setKeyword(keyword);
        } else {
            adapter.setKeyword("");
        }

        adapter.setClickListener(new ExpressListInAdapter.ClickListener() {
            @Override
            public void onChildClick(int groupPosition, int childPosition) {
                MethodBeat.i(1335);
                // Status 4 shows a toast and status 5, 6 or 7 is ignored, before the tapped
                // waybill is even looked up.
                if (queryResult.currentStatusSort == 4) {
                    toast(getString(R.string.online_sales_can_not_operate));
                    MethodBeat.o(1335);
                    return;
                }

                if (5 == queryResult.currentStatusSort
                        || 6 == queryResult.currentStatusSort
                        || 7 == queryResult.currentStatusSort) {
                    MethodBeat.o(1335);
                    return;
                }

                WaybillDetail detail = waybillDetails.get(groupPosition);
                if (detail == null) {
                    MethodBeat.o(1335);
                    return;
                }

                ArrayList<Waybill> list = detail.waybillList;
                if (list == null) {
                    MethodBeat.o(1335);
                    return;
                }

                final Waybill waybill = list.get(childPosition);
                if (waybill == null) {
                    MethodBeat.o(1335);
                    return;
                }

                // Status 2 or 3 opens the web cancel page. Status 1 asks for confirmation and then
                // cancels directly with the flag true. Any other status does nothing.
                if (2 == queryResult.currentStatusSort
                        || 3 == queryResult.currentStatusSort) {
                    //直接跳转到取消页
                    openCancelPage(waybill.orderId);
                } else if (1 == queryResult.currentStatusSort) {
                    customAlert(getString(R.string.cancel_start_code_slot), getString(R.string.directly_cancel),
                            getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(1270);
                                    cancelOrder(waybill.orderId, true);
                                    // The dialog is dismissed right after the cancel request
                                    // starts, not after it returns.
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(1270);
                                }
                            }, getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodBeat.i(1152);
                                    CustomDialog.dismissDialog();
                                    MethodBeat.o(1152);
                                }
                            }, true);
                }
                MethodBeat.o(1335);
            }
        });

        expandableListView.setAdapter(adapter);
        // The footer is always removed first, so repeated refreshes never add a second copy; it is
        // added back only when some group exists.
        if (waybillDetails.size() <= 0) {
            expandableListView.removeFooterView(footerView);
        } else {
            expandableListView.removeFooterView(footerView);
            expandableListView.addFooterView(footerView);
        }
        // Every group of the new adapter is opened explicitly after it is set.
        for (int i = 0; i < waybillDetails.size(); i++) {
            expandableListView.expandGroup(i);
        }
        // The empty view shows only when a keyword of four or more characters matched nothing. For
        // 12 it stays hidden even though the list is empty.
        emptyView.setVisibility(keyword.length() < 4
                || waybillDetails.size() > 0 ? View.GONE : View.VISIBLE);
        MethodBeat.o(1893);
    }

    private void openCancelPage(String orderId) {
        MethodBeat.i(1894);
        // A blank order id is sent as 0, and the second slot of the shopOrderCancelV3Url template
        // is always 0.
        String url = String.format(UrlShared.getUrl(this,
                "shopOrderCancelV3Url"), TextUtils.isEmpty(orderId) ? "0" : orderId, "0");
        Intent aboutPage = new Intent(this, AboutActivity.class);
        aboutPage.putExtra("TITLE", getString(R.string.title_order_cancel));
        aboutPage.putExtra("URL", url);
        aboutPage.putExtra("where_from", 1);
        // Request code 10036 is matched in onActivityResult, which passes a finished cancel back
        // up.
        startActivityForResult(aboutPage, 10036);
        MethodBeat.o(1894);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(1895);
        super.onActivityResult(requestCode, resultCode, data);
        // When the cancel page reports should_refresh_for_cancel, this screen finishes with the
        // same flag and relays it to its own caller; otherwise the screen stays.
        if (requestCode == 10036) {
            if (data == null) {
                MethodBeat.o(1895);
                return;
            }

            boolean refresh = data.getBooleanExtra("should_refresh_for_cancel", false);
            if (refresh) {
                Intent intent = new Intent();
                intent.putExtra("should_refresh_for_cancel", refresh);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 10050) {
            if (data == null) {
                // 没有数据,直接跳过去
                MethodBeat.o(1895);
                return;
            }
            // Only the first scanned code is used. It becomes the search text, with the cursor at
            // its end.
            ArrayList<String> list = data.getStringArrayListExtra("express_account_list");
            if (list != null && list.size() > 0) {
                String code = list.get(0);
                if (!TextUtils.isEmpty(code)) {
                    searchEditText.setText(code);
                    searchEditText.setSelection(code.length());
                    refreshResultList();
                }
            }
        }
        MethodBeat.o(1895);
    }

    @OnClick
    void onClick(final View view) {
        MethodBeat.i(1896);
        // Any other bound view, such as the empty view, matches no case and does nothing.
        switch (view.getId()) {
            case R.id.close:
                // Clearing the text fires the text watcher, which swaps the clear button for the
                // scan button and refreshes the list.
                searchEditText.getText().clear();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.scan:
                openScanner();
                break;
        }
        MethodBeat.o(1896);
    }

    /**
     * 打开扫描二维码功能
     */
    private void openScanner() {
        MethodBeat.i(1897);
        Intent scannerIntent = new Intent(this, CaptureActivity.class);
        scannerIntent.putExtra("is_from_webview", 1);
        scannerIntent.putExtra("TITLE", getResources().getString(R.string.scan_order_label));
        // Its result comes back to onActivityResult under request code 10050.
        startActivityForResult(scannerIntent, 10050);
        MethodBeat.o(1897);
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        MethodBeat.i(1898);
        super.onTouchDown(event);
        List<View> list = new ArrayList<>();
        list.add(searchEditText);
        list.add(closeView);
        KeyboardUtil.hideKeyboardOnTouch(this, event, list);
        MethodBeat.o(1898);
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        MethodBeat.i(1899);
        super.onTouchMove(event);
        // Any drag, such as scrolling the list, hides the soft keyboard.
        KeyboardUtil.hideSoftInputSafely(this, searchEditText.getWindowToken());
        MethodBeat.o(1899);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1900);
        super.closePage();
        // closePage always ends by finishing this screen after the superclass step.
        finish();
        MethodBeat.o(1900);
    }

    @Override
    protected void onPause() {
        MethodBeat.i(1901);
        // The keyboard is hidden before the superclass pause runs, each time the screen pauses.
        KeyboardUtil.hideSoftInputSafely(this, searchEditText.getWindowToken());
        super.onPause();
        MethodBeat.o(1901);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
