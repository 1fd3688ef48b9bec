/*
 * Shows the waybills of one order group as an expandable list split into canceled, abnormal and
 * normal groups. The list is loaded by an RPC query and filtered locally by waybill number.
 * initialize reads the group id and complaint flag from the Intent and sets up either an inline
 * search bar (complaint mode) or a tappable bar that opens a separate search screen. It then
 * starts the query. Each non-null response is stored in queryResult, and refreshList rebuilds the
 * groups, adapter, footer, expansion and count labels from it and the current search text.
 * Pull-to-refresh, returning from the cancel page or search screen, and a successful cancel RPC
 * all restart the same query.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
 * The activity is its own click listener; which views get it depends on isForComplaint, and
 * onClick tells them apart by view id.
 */
public class ExpressListInDetailActivity extends ActivityDwd implements View.OnClickListener {
    @BindView(R.id.unclickable_search_layout)
    View unClickableSearchLayout;
    @BindView(R.id.search_edittext)
    EditText searchEditText;
    @BindView(R.id.jump_search_layout)
    View jumpSearchLayout;
    @BindView(R.id.expandable_list_view)
    ExpandableListView expandableListView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_view)
    View emptyView;
    @BindView(R.id.search_layout)
    View searchLayout;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.back_view)
    View backView;
    @BindView(R.id.close_view)
    View closeView;
    @BindView(R.id.scan_view)
    View scanView;
    @BindView(R.id.express_count_view)
    TextView expressCountView;
    @BindView(R.id.abnormal_express_count_view)
    TextView abnormalExpressCountView;

    /**
     * Read once from the "order_group_id" extra and stays null if there is no Intent; sent with
     * every waybill query and forwarded to the search screen.
     */
    private String orderGroupId;
    /**
     * initialize treats 1 as complaint mode and anything else as the normal mode, while the child
     * click handler treats 0 as the normal case; the value is also sent to the query RPC and the
     * adapter.
     */
    private int isForComplaint;
    /**
     * Last non-null query response; refreshList returns early while it is null, so typing before
     * the first response changes nothing.
     */
    private QueryWaybillResult queryResult;
    /**
     * Groups backing the adapter, rebuilt in place by refreshList in the fixed order canceled,
     * abnormal, normal, each only when it has entries; list group positions index straight into
     * it.
     */
    private ArrayList<WaybillDetail> waybillDetails = new ArrayList<>();
    private ExpressListInAdapter adapter;

    @BindView(R.id.count_layout)
    View countLayout;

    @BindView(R.id.back_view_second)
    View backViewSecond;
    /**
     * Divider row inflated once and reused so refreshList can remove it before adding it again,
     * keeping a single copy.
     */
    private View footerView;

    /**
     * Both executors are created in initRpcExecutors and must exist before any start call.
     */
    private RpcExcutor<QueryWaybillResult> waybillQueryExecutor;
    private RpcExcutor<CommonResult> cancelExecutor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_list_in_detail);
        // Binding must follow setContentView so the @BindView fields resolve; initialize uses them
        // right away.
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        Intent intent = getIntent();
        if (null != intent) {
            orderGroupId = intent.getStringExtra("order_group_id");
            isForComplaint = intent.getIntExtra("is_for_complaint", 0);
        }

        initSwipeRefresh();

        // Complaint mode gets a live search box whose text drives refreshList on every edit.
        if (1 == isForComplaint) {
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // After each edit the clear button shows while text is present and the scan
                    // button shows otherwise.
                    int textLength = editable.toString().length();

                    closeView.setVisibility(0 < textLength ? View.VISIBLE : View.GONE);
                    scanView.setVisibility(0 < textLength ? View.GONE : View.VISIBLE);

                    // Runs on every keystroke, but refreshList only filters from four trimmed
                    // characters; one to three characters produce no groups.
                    refreshList();
                }
            });
            searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean isFocused) {
                    if (isFocused) {
                        // Trimmed text decides the buttons, and the cursor goes to the trimmed
                        // length, so with trailing spaces it lands before them.
                        String searchText = searchEditText.getText().toString().trim();
                        if (!TextUtils.isEmpty(searchText)) {
                            closeView.setVisibility(View.VISIBLE);
                            scanView.setVisibility(View.GONE);
                        } else {
                            closeView.setVisibility(View.GONE);
                            scanView.setVisibility(View.VISIBLE);
                        }

                        searchEditText.setSelection(searchText.length());
                    } else {
                        // Losing focus shows the scan button whatever the text.
                        closeView.setVisibility(View.GONE);
                        scanView.setVisibility(View.VISIBLE);
                    }
                }
            });

            titleLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            unClickableSearchLayout.setVisibility(View.GONE);

            backView.setOnClickListener(this);

            closeView.setOnClickListener(this);
            scanView.setOnClickListener(this);
        } else {
            titleLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            unClickableSearchLayout.setVisibility(View.VISIBLE);

            jumpSearchLayout.setOnClickListener(this);
            backViewSecond.setOnClickListener(this);
        }

        // Inflated without a parent and given the page background colour before being used as the
        // list footer.
        footerView = LayoutInflater.from(ExpressListInDetailActivity.this).inflate(R.layout.layout_express_list_divider, null);
        footerView.setBackgroundColor(Color.parseColor("#f6f7f8"));

        initExpandableList();

        // Executors are built before the first start, which issues the initial query at once.
        initRpcExecutors();

        waybillQueryExecutor.start();
    }

    private void initSwipeRefresh() {
        // The same colour is passed four times, so the spinner uses one colour; a pull restarts
        // the query, and the spinner is stopped in the RPC callbacks.
        swipeRefreshLayout.setColorSchemeColors(
                BaseApplication.getContext().getResources().getColor(R.color.swipe_refresh_default_color),
                BaseApplication.getContext().getResources().getColor(R.color.swipe_refresh_default_color),
                BaseApplication.getContext().getResources().getColor(R.color.swipe_refresh_default_color),
                BaseApplication.getContext().getResources().getColor(R.color.swipe_refresh_default_color));
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                waybillQueryExecutor.start();
            }
        });
    }

    @NonNull
    private ArrayList<Waybill> filterWaybillsByNo(String searchText, ArrayList<Waybill> list) {
        ArrayList<Waybill> filterList = new ArrayList<>();
        for (Waybill waybill : list) {
            if (null != waybill && waybill.waybillNo.contains(searchText)) {
                filterList.add(waybill);
            }
        }
        return filterList;
    }

    private void initExpandableList() {
        // No group indicator, and any collapse is undone by expanding the same group again, so
        // groups stay open.
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            public void onGroupCollapse(int groupPosition) {
                expandableListView.expandGroup(groupPosition);
            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                // groupPosition indexes waybillDetails, which matches the adapter built from it in
                // refreshList.
                WaybillDetail detail = waybillDetails.get(groupPosition);
                if (detail != null && detail.waybillList != null) {
                    final Waybill waybill = detail.waybillList.get(childPosition);
                    if (null != waybill) {
                        // In normal mode only type 1 (canceled) and type 2 (abnormal) waybills
                        // open the detail page; taps on type 3 waybills do nothing here.
                        if (0 == isForComplaint) {
                            if (detail.type == 1 || detail.type == 2) {
                                Intent intent = new Intent(ExpressListInDetailActivity.this, WaybillDetailActivity.class);
                                intent.putExtra("ORDER_ID", waybill.orderId);
                                startActivity(intent);
                            }
                        } else {
                            // With a complaint id, the progress screen is opened by order id when
                            // there is one, and the status screen by complaint id otherwise.
                            // Without one, a web page opens.
                            if (!TextUtils.isEmpty(waybill.complaintId)) {
                                if (!TextUtils.isEmpty(waybill.orderId)) {
                                    Intent intent = new Intent();
                                    intent.setClass(ExpressListInDetailActivity.this, ComplaintProgressActivity.class);
                                    intent.putExtra("oeder_id_group", TextUtils.isEmpty(waybill.orderId) ? "" : waybill.orderId);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(ExpressListInDetailActivity.this, OrderComplaintStatusActivity.class);
                                    intent.putExtra("work_order_id", TextUtils.isEmpty(waybill.complaintId) ? "" : waybill.complaintId);
                                    startActivity(intent);
                                }
                            } else {
                                // The "expressReason" template gets the waybill number, the order
                                // id and the integer 10 in that order.
                                String reasonUrl = String.format(
                                        UrlShared.getUrl(ExpressListInDetailActivity.this, "expressReason"),
                                        waybill.waybillNo, waybill.orderId, 10);
                                Intent intent = new Intent(ExpressListInDetailActivity.this, WebviewActivity.class);
                                intent.putExtra("URL", reasonUrl);
                                startActivity(intent);
                            }
                        }
                    }
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    private void initRpcExecutors() {
        // Queries by city id, shop id, orderGroupId and the complaint flag; the response arrives
        // in onRpcFinish or onRpcException.
        waybillQueryExecutor = new RpcExcutor<QueryWaybillResult>(this, 0) {
            @Override
            public void excute(Object... objects) {
                rpcApi.queryWaybillNo(BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        orderGroupId,
                        isForComplaint,
                        this);
            }

            @Override
            public void onRpcFinish(QueryWaybillResult result, Object[] parameters) {
                super.onRpcFinish(result, parameters);

                // The spinner is stopped before the null check, so a pull-to-refresh ends even
                // when the response is dropped.
                swipeRefreshLayout.setRefreshing(false);

                // A null result is ignored, so the list and queryResult keep what they held
                // before.
                if (null == result) {
                    return;
                }

                // The result is stored before refreshList, which reads queryResult rather than a
                // parameter.
                queryResult = result;

                refreshList();
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, Object[] parameters) {
                super.onRpcException(errorCode, errorMsg, parameters);

                swipeRefreshLayout.setRefreshing(false);

                // On failure only a toast appears; queryResult and the shown list stay as they
                // were.
                toast(errorMsg);
            }
        };

        // excute casts objects[0] and objects[1] to String and objects[2] to Boolean, so start
        // must receive exactly that order and those types, as cancelOrder supplies.
        cancelExecutor = new RpcExcutor<CommonResult>(this, 0) {
            @Override
            public void excute(Object... objects) {
                rpcApi.cancelOrder(
                        BaseApplication.getInstance().getCityId(),
                        BaseApplication.getInstance().getShopId(),
                        (String) objects[0], (String) objects[1], (Boolean) objects[2], this
                );
            }

            @Override
            public void onRpcFinish(CommonResult commonResult, Object[] parameters) {
                // A null result gives no toast and no reload.
                if (commonResult == null) {
                    return;
                }

                toastWithImage(getString(R.string.toast_cancel_order_success), Toast.LENGTH_LONG);

                // After a successful cancel the waybill list is queried again so the moved waybill
                // shows in its new group.
                waybillQueryExecutor.start();
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, Object[] parameters) {
                toast(errorMsg, Toast.LENGTH_SHORT);
            }
        };
    }

    /**
     * Packs the arguments in the order excute reads them; the second is always the empty string
     * here, and the caller passes a waybill's order id as auditId.
     */
    private void cancelOrder(String auditId, boolean autoRefreshWaybillList) {
        cancelExecutor.start(auditId, "", autoRefreshWaybillList);
    }

    /**
     * Search text decides each group. Empty text adds the whole list. One to three characters add
     * nothing. Four or more add only the matches, and a list with no matches is dropped. For
     * example, "12" leaves no groups yet shows no empty view, because that needs four characters.
     */
    private void refreshList() {
        if (null == queryResult) {
            return;
        }

        // Cleared first because the same list object is handed to the new adapter below.
        waybillDetails.clear();

        String searchText = searchEditText.getText().toString().trim();
        // Canceled waybills become type 1, which the child click and updateCountViews read as
        // canceled.
        if (null != queryResult.cancelList && 0 < queryResult.cancelList.size()) {
            if (!TextUtils.isEmpty(searchText)) {
                if (4 <= searchText.length()) {
                    ArrayList<Waybill> returnList = filterWaybillsByNo(searchText, queryResult.cancelList);
                    if (0 < returnList.size()) {
                        WaybillDetail detail = new WaybillDetail();
                        detail.type = 1;
                        detail.waybillList = returnList;

                        waybillDetails.add(detail);
                    }
                }
            } else {
                WaybillDetail detail = new WaybillDetail();
                detail.type = 1;
                detail.waybillList = queryResult.cancelList;

                waybillDetails.add(detail);
            }
        }

        // Abnormal waybills become type 2.
        if (null != queryResult.abnormalList && 0 < queryResult.abnormalList.size()) {
            if (!TextUtils.isEmpty(searchText)) {
                if (4 <= searchText.length()) {
                    ArrayList<Waybill> returnList = filterWaybillsByNo(searchText, queryResult.abnormalList);
                    if (0 < returnList.size()) {
                        WaybillDetail detail = new WaybillDetail();
                        detail.type = 2;
                        detail.waybillList = returnList;

                        waybillDetails.add(detail);
                    }
                }
            } else {
                WaybillDetail detail = new WaybillDetail();
                detail.type = 2;
                detail.waybillList = queryResult.abnormalList;

                waybillDetails.add(detail);
            }
        }

        // Normal waybills become type 3.
        if (null != queryResult.normalList && 0 < queryResult.normalList.size()) {
            if (!TextUtils.isEmpty(searchText)) {
                if (4 <= searchText.length()) {
                    ArrayList<Waybill> returnList = filterWaybillsByNo(searchText, queryResult.normalList);
                    if (0 < returnList.size()) {
                        WaybillDetail detail = new WaybillDetail();
                        detail.type = 3;
                        detail.waybillList = returnList;

                        waybillDetails.add(detail);
                    }
                }
            } else {
                WaybillDetail detail = new WaybillDetail();
                detail.type = 3;
                detail.waybillList = queryResult.normalList;

                waybillDetails.add(detail);
            }
        }

        // A new adapter is built on every refresh with the current status sort and mode.
        adapter = new ExpressListInAdapter(this,
                queryResult.currentStatusSort, waybillDetails, isForComplaint);

        // The keyword and hidden count header follow the same four-character threshold as the
        // filter, so both match what is shown.
        if (4 <= searchText.length()) {
            adapter.setKeyword(searchText);

            countLayout.setVisibility(View.GONE);
        } else {
            adapter.setKeyword("");

            countLayout.setVisibility(View.VISIBLE);
        }

        // The action depends on currentStatusSort. 4 shows a tip, 5, 6 and 7 are ignored, 2 and 3
        // open the cancel web page, and 1 asks for confirmation before cancelling. Any other value
        // does nothing.
        adapter.setClickListener(new ExpressListInAdapter.ClickListener() {
            @Override
            public void onChildClick(int groupPosition, int childPosiion) {
                if (queryResult.currentStatusSort == 4) {
                    toast(getString(R.string.order_group_state_2_tip));
                    return;
                }

                if (5 == queryResult.currentStatusSort
                        || 6 == queryResult.currentStatusSort
                        || 7 == queryResult.currentStatusSort) {
                    return;
                }

                final Waybill waybill;

                // A null group or child list ends the handler without action.
                WaybillDetail detail = waybillDetails.get(groupPosition);

                ArrayList<Waybill> waybills;
                if (null != detail) {
                    waybills = detail.waybillList;
                    if (null != waybills) {
                        waybill = waybills.get(childPosiion);
                    } else {
                        return;
                    }
                } else {
                    return;
                }

                if (null == waybill) {
                    return;
                }

                if (2 == queryResult.currentStatusSort
                        || 3 == queryResult.currentStatusSort) {
                    openOrderCancelPage(waybill.orderId);
                } else if (1 == queryResult.currentStatusSort) {
                    // Confirming cancels the order with automatic refresh and then closes the
                    // dialog; the other button only closes it.
                    customAlert(getString(R.string.cancel_order_dialog_title),
                            getString(R.string.cancel_order_dialog_content),
                            getString(R.string.cancel_order_dialog_confirm),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    cancelOrder(waybill.orderId, true);

                                    CustomDialog.dismissDialog();
                                }
                            },
                            getString(R.string.cancel_order_dialog_cancel),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CustomDialog.dismissDialog();
                                }
                            },
                            true
                    );
                }
            }
        });

        expandableListView.setAdapter(adapter);
        // The footer is removed in both branches before any add, so repeated refreshes never stack
        // copies; it is added only when there are groups.
        if (0 >= waybillDetails.size()) {
            expandableListView.removeFooterView(footerView);
        } else {
            expandableListView.removeFooterView(footerView);
            expandableListView.addFooterView(footerView);
        }

        // Every group is expanded so all waybills show without a tap.
        for (int i = 0; i < waybillDetails.size(); i++) {
            expandableListView.expandGroup(i);
        }

        updateCountViews();

        // The empty view appears only for a search of four or more characters that matched
        // nothing.
        if (4 <= searchText.length()
                && 0 >= waybillDetails.size()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void openOrderCancelPage(String orderId) {
        // The template gets the order id, or "0" when it is empty, and a second "0".
        String url = String.format(UrlShared.getUrl(ExpressListInDetailActivity.this, "shopOrderCancelV3Url"),
                TextUtils.isEmpty(orderId) ? "0" : orderId, "0");

        Intent intent = new Intent(this, AboutActivity.class);
        intent.putExtra("TITLE", getString(R.string.title_cancel_order));
        intent.putExtra("URL", url);
        intent.putExtra("where_from", 1);
        // Request code 10036 makes onActivityResult reload the list on return.
        startActivityForResult(intent, 10036);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the cancel page reloads the list whatever the result code.
        if (10036 == requestCode) {
            waybillQueryExecutor.start();
        } else if (10050 == requestCode) {
            if (null == data) {
                return;
            }

            ArrayList<String> resultList =
                    data.getStringArrayListExtra("express_account_list");
            if (null != resultList && 0 < resultList.size()) {
                String expressAccount = resultList.get(0);
                if (!TextUtils.isEmpty(expressAccount)) {
                    searchEditText.setText(expressAccount);
                    searchEditText.setSelection(expressAccount.length());

                    refreshList();
                }
            }

        } else if (10043 == requestCode) {
            if (null == data) {
                return;
            }

            // The search screen reloads this list only when it reports true for this flag.
            boolean shouldRefresh = data.getBooleanExtra("should_refresh_for_cancel", false);
            if (shouldRefresh) {
                waybillQueryExecutor.start();
            }
        }
    }

    private void updateCountViews() {
        // Counts come from the groups after filtering. Each type appears at most once per rebuild,
        // so assignment rather than addition is enough.
        int countCanceled = 0, countAbnormal = 0, countNormal = 0;

        if (null != waybillDetails && 0 < waybillDetails.size()) {
            for (WaybillDetail detail : waybillDetails) {
                if (detail == null || detail.waybillList == null) {
                    continue;
                }

                if (detail.type == 1) {
                    countCanceled = detail.waybillList.size();
                } else if (detail.type == 2) {
                    countAbnormal = detail.waybillList.size();
                } else if (detail.type == 3) {
                    countNormal = detail.waybillList.size();
                }
            }

            // For example, 2 canceled, 0 abnormal and 5 normal give a total of 7, and the second
            // label shows only the canceled count.
            int countSum = countCanceled + countAbnormal + countNormal;
            if (0 < countSum) {
                expressCountView.setText(Html.fromHtml(String
                        .format("共<font color='#fe751a'>%1$s</font>件", countSum)));
                expressCountView.setVisibility(View.VISIBLE);
            } else {
                expressCountView.setVisibility(View.GONE);
            }

            // Four cases choose the second label: both counts, only canceled, only abnormal, or
            // hidden when both are zero.
            if (0 < countCanceled && 0 < countAbnormal) {
                abnormalExpressCountView.setText(Html.fromHtml(String
                        .format("(<font color='#fe751a'>%1$s</font>件已取消 <font color='#fe751a'>%2$s</font>件异常完成)", countCanceled, countAbnormal)));
                abnormalExpressCountView.setVisibility(View.VISIBLE);
            } else if (0 < countCanceled) {
                abnormalExpressCountView.setText(Html.fromHtml(String
                        .format("(<font color='#fe751a'>%1$s</font>件已取消)", countCanceled)));
                abnormalExpressCountView.setVisibility(View.VISIBLE);
            } else if (0 < countAbnormal) {
                abnormalExpressCountView.setText(Html.fromHtml(String
                        .format("(<font color='#fe751a'>%1$s</font>件异常完成)", countAbnormal)));
                abnormalExpressCountView.setVisibility(View.VISIBLE);
            } else {
                abnormalExpressCountView.setVisibility(View.GONE);
            }

            // Returns so the hiding below runs only when there are no groups.
            return;
        }

        expressCountView.setVisibility(View.GONE);
        abnormalExpressCountView.setVisibility(View.GONE);
    }

    @Override
    protected void closePage() {
        // The superclass handling runs first, then the activity finishes.
        super.closePage();

        finish();
    }

    public void onClick(View view) {
        // View ids are compared as integer constants. One opens the scanner, one clears the search
        // text, one opens the search screen, and two finish the activity; other ids are ignored.
        switch (view.getId()) {
            case 2131297944:
                openCaptureScanner();

                break;
            case 2131296455:
                // Clearing fires the watcher in complaint mode, which rebuilds the unfiltered
                // list.
                searchEditText.getText().clear();

                break;
            case 2131296977:
                Intent intent = new Intent(this, ExpressListInDetailSearchActivity.class);
                intent.putExtra("order_group_id", orderGroupId);
                intent.putExtra("is_for_complaint", isForComplaint);
                // The search screen gets the same group id and mode, and its result comes back
                // under request code 10043.
                startActivityForResult(intent, 10043);

                break;
            case 2131296346:
            case 2131296347:
                finish();

                break;
            default:
                break;
        }
    }

    /**
     * 打开条码扫描。
     */
    private void openCaptureScanner() {
        // Opens the scanner with the marker extra and title; its result comes back under request
        // code 10050.
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("is_from_webview", 1);
        intent.putExtra("TITLE", this.getResources().getString(R.string.title_scanner));
        this.startActivityForResult(intent, 10050);
    }

    @Override
    public void onTouchDown(MotionEvent ev) {
        // Only the search field and the close view are passed as the views to check against the
        // touch.
        super.onTouchDown(ev);
        List<View> list = new ArrayList<>();
        list.add(searchEditText);
        list.add(closeView);
        // 点击输入框外的位置隐藏虚拟键盘
        KeyboardUtil.hideKeyboardOnTouch(this, ev, list, searchEditText);
    }

    @Override
    public void onTouchMove(MotionEvent ev) {
        super.onTouchMove(ev);
        // Any move of a touch hides the soft keyboard using the search field's window token.
        KeyboardUtil.hideSoftInputSafely(this, searchEditText.getWindowToken());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are passed to MethodBeat.at after the superclass handles them.
        MethodBeat.at(this, hasFocus);
    }
}
