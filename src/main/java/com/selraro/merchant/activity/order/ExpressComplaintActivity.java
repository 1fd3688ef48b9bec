/*
 * Lets the user look up complainable waybills by typing or scanning a tracking number, and shows
 * the results as a paged list, with shortcuts to a complaint-reason web page and to picking a
 * recent order. The search field's text decides which views are visible. A keyboard search action
 * or the search button calls searchExpress, which starts firstPageRpc, and its result flows
 * through showSearchResult into the adapter. The adapter keeps the page index and calls
 * nextPageRpc for later pages, so the two executors and the adapter share that paging state. The
 * executors must exist before the adapter is built; a scan result or an EventBus event can refill
 * or clear the field.
 */
package com.selraro.merchant.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.SearchExpressComplaintAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.ExpressComplaintEvent;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.SearchExpressComplaintResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpressComplaintActivity extends ActivityDwd implements View.OnClickListener {
    /**
     * These views are filled in by ButterKnife.bind in onCreate and stay null before that call, so
     * nothing that touches them may run earlier.
     */
    @BindView(R.id.back_view)
    ImageView backView;
    @BindView(R.id.refresh_layout)
    View refreshLayout;
    @BindView(R.id.search_empty_view)
    View searchEmptyView;
    @BindView(R.id.search_list)
    ListView searchList;
    @BindView(R.id.search_edit_text)
    EditText searchEditText;
    @BindView(R.id.scan_view)
    View scanView;
    @BindView(R.id.close)
    View closeView;
    @BindView(R.id.table_speech)
    View searchBtn;
    @BindView(R.id.continue_to_complain)
    View continueToComplain;
    @BindView(R.id.select_recent_express)
    View selectRecentExpress;
    /**
     * Loads page 1 for a new search key and resets the adapter's page index to 1 before it sends
     * the request.
     */
    private RpcExcutor<SearchExpressComplaintResult> firstPageRpc;
    /**
     * Loads the page after the adapter's current pageIndex; it is handed to the adapter, which
     * triggers it, so it must be created before initAdapter runs.
     */
    private RpcExcutor<SearchExpressComplaintResult> nextPageRpc;
    private long lastClickTime;
    /**
     * Holds the list rows plus the pageIndex and hasMoreData paging state, which both executors
     * and showSearchResult read and write.
     */
    private SearchExpressComplaintAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MethodBeat.i and MethodBeat.o bracket each method with the same number, and each early
        // return below calls o before leaving so every i has a matching o.
        MethodBeat.i(1229);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.express_complaint_activity);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus stops delivering
        // ExpressComplaintEvent once the activity is destroyed.
        EventBus.getDefault().register(this);
        // Must follow ButterKnife.bind, because setupListeners dereferences the bound views.
        setupListeners();
        MethodBeat.o(1229);
    }

    @Override
    protected void onDestroy() {
        MethodBeat.i(1230);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MethodBeat.o(1230);
    }

    private void setupListeners() {
        MethodBeat.i(1231);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                MethodBeat.i(1290);
                // Reads the field rather than the Editable argument; because of the trim, a field
                // holding only spaces counts as empty.
                String editString = searchEditText.getText().toString().trim();
                // Blank text returns the screen to its starting state: rows cleared, refreshLayout
                // shown, list and empty view hidden, and the scan icon shown in place of close.
                if (TextUtils.isEmpty(editString)) {
                    if (searchAdapter != null) {
                        searchAdapter.clearItems();
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    searchList.setVisibility(View.GONE);
                    searchEmptyView.setVisibility(View.GONE);
                    scanView.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.GONE);
                } else {
                    // Any non-blank text swaps the scan icon for the close button so the user can
                    // clear the field.
                    scanView.setVisibility(View.GONE);
                    closeView.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(1290);
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(1070);
                // On gaining focus the icon follows the same rule as afterTextChanged; on losing
                // focus the scan icon always returns, even if text remains.
                if (hasFocus) {
                    String text = searchEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        closeView.setVisibility(View.VISIBLE);
                        scanView.setVisibility(View.GONE);
                    } else {
                        closeView.setVisibility(View.GONE);
                        scanView.setVisibility(View.VISIBLE);
                    }
                    // Puts the cursor at the end of the trimmed text, so "1234  " places it at
                    // index 4, before the trailing spaces. The trimmed length never exceeds the
                    // full length, so the index is always valid.
                    searchEditText.setSelection(text.length());
                } else {
                    closeView.setVisibility(View.GONE);
                    scanView.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(1070);
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                MethodBeat.i(1293);
                // Returning true consumes the keyboard's search action; any other action returns
                // false and keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ExpressComplaintActivity.this.searchExpress();
                    MethodBeat.o(1293);
                    return true;
                }
                MethodBeat.o(1293);
                return false;
            }
        });
        // All six clickable views share onClick, which dispatches by view id.
        closeView.setOnClickListener(this);
        scanView.setOnClickListener(this);
        backView.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        continueToComplain.setOnClickListener(this);
        selectRecentExpress.setOnClickListener(this);
        // Order matters here: initAdapter passes nextPageRpc to the adapter, so calling it first
        // would hand the adapter a null executor.
        initRpcExecutors();
        initAdapter();
        MethodBeat.o(1231);
    }

    private void initAdapter() {
        MethodBeat.i(1232);
        searchAdapter = new SearchExpressComplaintAdapter(this, searchList, nextPageRpc);
        // setListLoading dereferences searchAdapter, so it can only run after the assignment
        // above.
        setListLoading(false);
        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(searchAdapter);
        MethodBeat.o(1232);
    }

    private void initRpcExecutors() {
        MethodBeat.i(1233);
        // Only excuteSync, onRpcFinish and onRpcException carry logic; excute is empty, and
        // searches start through startSync.
        firstPageRpc = new RpcExcutor<SearchExpressComplaintResult>(this, 0) {
            @Override
            public void excute(final Object... args) {
            }

            @Override
            public SearchExpressComplaintResult excuteSync(Object[] args) {
                MethodBeat.i(1193);
                SearchExpressComplaintResult searchFirstPage = searchFirstPage(args);
                MethodBeat.o(1193);
                return searchFirstPage;
            }

            @Override
            public void onRpcFinish(SearchExpressComplaintResult result, Object[] args) {
                MethodBeat.i(1194);
                showRpcResult(result, args);
                MethodBeat.o(1194);
            }

            public SearchExpressComplaintResult searchFirstPage(Object[] args) {
                MethodBeat.i(1190);
                if (searchAdapter != null) {
                    // Resetting to 1 before requesting page 1 restarts paging for a new key, even
                    // if later pages of an earlier key were loaded. The shop and city ids come
                    // from the application singleton, and args[0] must be the search key string.
                    searchAdapter.pageIndex = 1;
                }
                SearchExpressComplaintResult resultSel =
                        rpcApi.searchComplainableOrder(BaseApplication.getInstance().getShopId(),
                                BaseApplication.getInstance().getCityId(), 1, (String) args[0]);
                MethodBeat.o(1190);
                return resultSel;
            }

            public void showRpcResult(final SearchExpressComplaintResult resultSel,
                                       final Object... args) {
                MethodBeat.i(1191);
                // The result handling touches views, so it is posted to the UI thread;
                // runOnUiThread runs the runnable at once if the call is already on that thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(2061);
                        String searchKey = (String) args[0];
                        setListLoading(true);
                        // Type 0 makes showSearchResult replace the existing rows instead of
                        // appending to them.
                        showSearchResult(resultSel, 0, searchKey);
                        MethodBeat.o(2061);
                    }
                });
                MethodBeat.o(1191);
            }

            @Override
            public void onRpcException(int errorCode, final String errorMsg, String mSysResp,
                                        final Object... args) {
                MethodBeat.i(1192);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1859);
                        // On an error the loading state is cleared and the server message is shown
                        // as a short toast; rows already in the list are kept.
                        setListLoading(false);
                        ExpressComplaintActivity.this.toast(errorMsg, Toast.LENGTH_SHORT);
                        MethodBeat.o(1859);
                    }
                });
                MethodBeat.o(1192);
            }
        };
        // No progress dialog is shown for searches; the next-page executor below also hides the
        // network error view.
        firstPageRpc.setShowProgressDialog(false);
        nextPageRpc = new RpcExcutor<SearchExpressComplaintResult>(this) {
            @Override
            public void excute(final Object... args) {
            }

            @Override
            public SearchExpressComplaintResult excuteSync(Object[] args) {
                MethodBeat.i(1588);
                SearchExpressComplaintResult searchNextPage = searchNextPage(args);
                MethodBeat.o(1588);
                return searchNextPage;
            }

            @Override
            public void onRpcFinish(SearchExpressComplaintResult result, Object[] args) {
                MethodBeat.i(1589);
                showNextPageResult(result, args);
                MethodBeat.o(1589);
            }

            // Requests pageIndex + 1 without changing pageIndex. The increment happens only in
            // showSearchResult after a non-empty page: with pageIndex 2 it asks for page 3, and
            // pageIndex becomes 3 once rows arrive.
            public SearchExpressComplaintResult searchNextPage(Object[] args) {
                MethodBeat.i(1585);
                if (searchAdapter != null) {
                    SearchExpressComplaintResult searchExpressComplaintResultSel =
                            rpcApi.searchComplainableOrder(
                                    BaseApplication.getInstance().getShopId(),
                                    BaseApplication.getInstance().getCityId(),
                                    searchAdapter.pageIndex + 1, (String) args[0]);
                    MethodBeat.o(1585);
                    return searchExpressComplaintResultSel;
                }
                // With no adapter there is no page index to read, so the call falls back to the
                // base executor's excuteSync.
                SearchExpressComplaintResult result = super.excuteSync(args);
                MethodBeat.o(1585);
                return result;
            }

            public void showNextPageResult(final SearchExpressComplaintResult resultSel,
                                            final Object... args) {
                MethodBeat.i(1586);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(2004);
                        String searchKey = (String) args[0];
                        setListLoading(true);
                        // Type 1 makes showSearchResult append the rows and advance pageIndex.
                        showSearchResult(resultSel, 1, searchKey);
                        MethodBeat.o(2004);
                    }
                });
                MethodBeat.o(1586);
            }

            @Override
            public void onRpcException(int errorCode, final String errorMsg, String mSysResp,
                                        final Object... args) {
                MethodBeat.i(1587);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MethodBeat.i(1781);
                        setListLoading(false);
                        ExpressComplaintActivity.this.toast(errorMsg, Toast.LENGTH_SHORT);
                        MethodBeat.o(1781);
                    }
                });
                MethodBeat.o(1587);
            }
        };
        nextPageRpc.setShowProgressDialog(false);
        nextPageRpc.setShowNetworkErrorView(false);
        MethodBeat.o(1233);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1234);
        switch (v.getId()) {
            case R.id.close:
                // Clearing the text fires afterTextChanged, which resets the list and the icons.
                searchEditText.getText().clear();
                break;
            case R.id.table_speech:
                long prevClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                // The button and the keyboard search action both go through searchExpress, so the
                // length check applies to both.
                searchExpress();
                break;
            case R.id.back_view:
                closePage();
                break;
            case R.id.scan_view:
                openScanner();
                break;
            case R.id.continue_to_complain:
                openReasonWebview();
                break;
            case R.id.select_recent_express:
                openSelectOrder();
                break;
            default:
                break;
        }
        MethodBeat.o(1234);
    }

    private void openSelectOrder() {
        MethodBeat.i(1235);
        Intent intent = new Intent(this, ExpressComplaintSelectOrderActivity.class);
        startActivity(intent);
        MethodBeat.o(1235);
    }

    private void openReasonWebview() {
        MethodBeat.i(1236);
        // The template comes from UrlShared under "expressReason" and is filled by String.format
        // with the trimmed field text followed by two empty arguments; the text is used as typed,
        // with no length check.
        String url = String.format(UrlShared.getUrl(this,
                "expressReason"), searchEditText.getText().toString().trim(),
                "", "");
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
        MethodBeat.o(1236);
    }

    private void searchExpress() {
        MethodBeat.i(1237);
        String searchKey = searchEditText.getText().toString().trim();
        // Keys shorter than six characters after trimming are rejected with a toast, so "12345"
        // shows the toast and "123456" starts firstPageRpc.
        if (searchKey.length() >= 6) {
            // The key becomes args[0], which both executors and their result handlers cast to
            // String.
            firstPageRpc.startSync(searchKey);
            MethodBeat.o(1237);
            return;
        }
        toast(getString(R.string.input_express_count), Toast.LENGTH_SHORT);
        MethodBeat.o(1237);
    }

    private void openScanner() {
        MethodBeat.i(1238);
        MobclickAgent.onEvent(this, "scan_search");
        Intent localIntent = new Intent(this, CaptureActivity.class);
        localIntent.putExtra("is_from_webview", 1);
        localIntent.putExtra("TITLE", getResources().getString(R.string.search_express_order));
        // Request code 10050 must match the check in onActivityResult, or the scan result is
        // ignored.
        startActivityForResult(localIntent, 10050);
        MethodBeat.o(1238);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1239);
        super.closePage();
        finish();
        MethodBeat.o(1239);
    }

    /**
     * Type 0 replaces the rows for a first page; any other value appends them and advances
     * pageIndex.
     */
    void showSearchResult(SearchExpressComplaintResult resultSel, int type, String searchKey) {
        MethodBeat.i(1240);
        // A null result leaves every view unchanged; the caller has already called
        // setListLoading(true).
        if (resultSel == null) {
            MethodBeat.o(1240);
            return;
        }
        refreshLayout.setVisibility(View.GONE);
        // A missing or empty waybillList shows the empty view and drops all rows, even on a
        // next-page call, while pageIndex and hasMoreData keep their old values.
        if (resultSel.waybillList == null || resultSel.waybillList.size() <= 0) {
            searchList.setVisibility(View.GONE);
            searchEmptyView.setVisibility(View.VISIBLE);
            if (searchAdapter != null) {
                searchAdapter.clearItems();
            }
        } else {
            searchList.setVisibility(View.VISIBLE);
            searchEmptyView.setVisibility(View.GONE);
            if (searchAdapter != null) {
                if (type == 0) {
                    searchAdapter.clearItems();
                } else {
                    searchAdapter.pageIndex++;
                }
                searchAdapter.appendItems(resultSel.waybillList);
                searchAdapter.setKeyword(searchKey);
                searchAdapter.notifyDataSetChanged();
                // For example, currentPage 2 with pageCount 3 gives true, and currentPage 3 with
                // pageCount 3 gives false.
                searchAdapter.hasMoreData = resultSel.currentPage < resultSel.pageCount;
                setListLoading(true);
            }
        }
        MethodBeat.o(1240);
    }

    /**
     * Passes reset straight to the adapter: callers pass false at setup and after errors, and true
     * after results arrive. It throws NullPointerException if called before initAdapter assigns
     * searchAdapter.
     */
    void setListLoading(boolean reset) {
        MethodBeat.i(1241);
        searchAdapter.onLoadComplete(reset);
        MethodBeat.o(1241);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MethodBeat.i(1242);
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for the scanner request that carries data is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == 10050 && intent != null) {
            ArrayList<String> expressAccountList =
                    intent.getStringArrayListExtra("express_account_list");
            if (expressAccountList != null && expressAccountList.size() > 0) {
                // Only the first scanned entry is used. setText fires afterTextChanged, which
                // shows the close icon.
                String expressAccount = expressAccountList.get(0);
                if (!TextUtils.isEmpty(expressAccount)) {
                    searchEditText.setText(expressAccount);
                    searchEditText.setSelection(expressAccount.length());
                }
                // Runs even when the first entry is empty; it then searches whatever is already in
                // the field and may toast because the key is too short.
                searchExpress();
            }
        }
        MethodBeat.o(1242);
    }

    /**
     * MAIN delivery lets the handler change the field directly; clearing the field resets the list
     * through afterTextChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ExpressComplaintEvent event) {
        MethodBeat.i(1243);
        searchEditText.setText("");
        MethodBeat.o(1243);
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        MethodBeat.i(1244);
        super.onTouchMove(event);
        // Hides the soft keyboard with the field's window token whenever the base class reports a
        // touch move.
        KeyboardUtil.hideSoftInputSafely(this, searchEditText.getWindowToken());
        MethodBeat.o(1244);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
