/*
 * Shows a merchant's list of waybill numbers in a grid and lets the user search it, delete entries
 * in an edit mode and add entries through the scan screen, then reports the saved list through
 * EventBus. Five lists carry the state: expressAccountList is the saved list and displayList is
 * the working copy edited outside search. searchResult and filteredList are two copies of the
 * current match set, and deletedList holds items removed while searching until the change is
 * confirmed. The change button toggles edit mode, cancel rolls the working copies back, and
 * confirm copies displayList into expressAccountList and posts ExpressOrderEnterEvent. Both scan
 * flows use request code 10050 and are told apart in onActivityResult by the is_from_webview extra
 * of the result.
 */
package com.selraro.merchant.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.ExpressListAadapter;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.ExpressOrderEnterEvent;
import com.selraro.merchant.zxing.activity.CaptureActivity;
import com.weldaro.phone.android.mobilesdk.common_util.KeyboardUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ExpressListActivity extends ActivityDwd implements
        View.OnClickListener
{
    @BindView(R.id.backView)ImageView backView;
    @BindView(R.id.countView)TextView countView;
    @BindView(R.id.changeSaveView)TextView changeSaveView;
    @BindView(R.id.cancelChangeView)TextView cancelChangeView;
    @BindView(R.id.expressGridView)GridView expressGridView;
    @BindView(R.id.cardView)CardView cardView;
    @BindView(R.id.bottomView)TextView bottomView;
    @BindView(R.id.emptyView)View emptyView;
    @BindView(R.id.searchEditText)EditText searchEditText;
    @BindView(R.id.closeView)View closeView;
    @BindView(R.id.scanView)View scanView;
    private ArrayList<String> expressAccountList;
    private ExpressListAadapter adapter;
    private boolean editing = false;
    /**
     * When true the page is read-only: the add card, the bottom button and the change button are
     * hidden, and displayList is left empty.
     */
    private boolean showExpress;
    /**
     * Working copy that deletions outside search act on; it becomes the saved list only on
     * confirm.
     */
    private ArrayList<String> displayList = new ArrayList<>();
    private String keyword;
    /**
     * Match set kept unedited while searching, so cancel can restore filteredList from it; on
     * confirm it takes filteredList's contents.
     */
    private ArrayList<String> searchResult;
    /**
     * Match set that delete clicks remove from during a search; null when the query is shorter
     * than four characters.
     */
    private ArrayList<String> filteredList;
    /**
     * Items removed from filteredList during a search; on confirm they are taken out of
     * displayList with removeAll, so every equal entry goes. Created lazily and cleared on each
     * text change and on each entry to edit mode.
     */
    private ArrayList<String> deletedList;
    /**
     * True while the search text is at least four characters long; decides whether clicks act on
     * the search copies or on displayList.
     */
    private boolean searching;
    /**
     * Limit on saved entries beyond which adding is refused; read in onCreate from
     * ShareStoreHelper under max_waybill_count.
     */
    private int maxWaybillCount;

    public ExpressListActivity()
    {
        // Each MethodBeat.i call is matched by MethodBeat.o with the same id on every return path,
        // which is why the early returns below repeat the o call.
        MethodBeat.i(1837);
        MethodBeat.o(1837);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        MethodBeat.i(1838);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_list);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            expressAccountList = intent.getStringArrayListExtra("express_account_list");
            showExpress = intent.getBooleanExtra("is_show_express", false);
        }

        // A missing extra or a missing intent leaves the saved list empty rather than null, so
        // later size() and addAll calls need no null check.
        if (expressAccountList == null) {
            expressAccountList = new ArrayList<>();
        }

        maxWaybillCount = ShareStoreHelper.getInt(this,
                "max_waybill_count");

        // Must run after ButterKnife.bind, because setupListeners touches the bound views.
        setupListeners();
        MethodBeat.o(1838);
    }

    private void setupListeners()
    {
        MethodBeat.i(1839);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                MethodBeat.i(1294);
                keyword = searchEditText.getText().toString().trim();
                int length = keyword.length();
                closeView.setVisibility(length > 0 ? View.VISIBLE : View.GONE);
                scanView.setVisibility(length <= 0 ? View.VISIBLE : View.GONE);

                // Deletions still pending from an earlier query are dropped whenever the text
                // changes.
                if (deletedList != null) {
                    deletedList.clear();
                }

                if (editable.length() >= 4) {
                    searching = true;

                    // two copies of the same result: one is edited, the other is kept for cancelling
                    searchResult = filterList(keyword, displayList);
                    filteredList = filterList(keyword, displayList);
                    refreshAdapter(searchResult, editing, keyword);
                } else {
                    searching = false;
                    searchResult = null;
                    filteredList = null;
                    // With 1 to 3 characters the grid keeps what it showed last outside edit mode;
                    // an empty box, or any short query in edit mode, brings back the whole working list.
                    if (!TextUtils.isEmpty(keyword) && !editing) {
                        MethodBeat.o(1294);
                        return;
                    }
                    refreshAdapter(displayList, editing, null);
                }
                MethodBeat.o(1294);
            }
        });

        // On losing focus the scan button comes back even if text remains. On gaining focus the
        // buttons follow whether the box has text, and the cursor goes to the trimmed length, so
        // with trailing spaces it stops before them.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                MethodBeat.i(1179);
                if (!hasFocus) {
                    closeView.setVisibility(View.GONE);
                    scanView.setVisibility(View.VISIBLE);
                } else {
                    String keyword = searchEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        closeView.setVisibility(View.VISIBLE);
                        scanView.setVisibility(View.GONE);
                    } else {
                        closeView.setVisibility(View.GONE);
                        scanView.setVisibility(View.VISIBLE);
                    }
                    searchEditText.setSelection(keyword.length());
                }
                MethodBeat.o(1179);
            }
        });

        closeView.setOnClickListener(this);
        scanView.setOnClickListener(this);

        // Read-only mode only shows the count; displayList is not filled on this path.
        if (showExpress) {
            cardView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
            changeSaveView.setVisibility(View.GONE);
            if (expressAccountList == null) {
                countView.setText(getString(R.string.total_express,"0"));
            }else {
                countView.setText(getString(R.string.total_express,String.valueOf(expressAccountList.size())));
            }
        } else {
            // Outside read-only mode the working copy starts equal to the saved list.
            displayList.addAll(expressAccountList);

            bottomView.setText(getString(R.string.add));
            bottomView.setTextColor(getResources().getColor(R.color.text_gray));
            refreshBottomBar();
        }

        backView.setOnClickListener(this);
        changeSaveView.setOnClickListener(this);
        cancelChangeView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        setupAdapter();
        MethodBeat.o(1839);
    }

    /**
     * Returns a new list of the non-null items that contain keyword as a substring, in their
     * original order; for example "123" against ["A1234", null, "B999"] gives ["A1234"], and an
     * empty keyword keeps every non-null item.
     */
    private ArrayList<String> filterList(String keyword, ArrayList<String> displayList)
    {
        MethodBeat.i(1840);
        ArrayList<String> result = new ArrayList<>();
        for (String item : displayList) {
            if (item != null && item.contains(keyword)) {
                result.add(item);
            }
        }

        MethodBeat.o(1840);
        return result;
    }

    /**
     * updates the counter and the change button for the current account list
     */
    private void refreshBottomBar()
    {
        MethodBeat.i(1841);
        // With no saved entries there is nothing to change, so the change and cancel buttons are
        // hidden; otherwise the change button is reset to its view-mode label and colour.
        if (expressAccountList == null || expressAccountList.size() == 0) {
            countView.setText(getString(R.string.total_express,"0"));
            cancelChangeView.setVisibility(View.GONE);
            changeSaveView.setVisibility(View.GONE);
        } else {
            countView.setText(getString(R.string.total_express,
                    String.valueOf(expressAccountList.size())));
            changeSaveView.setVisibility(View.VISIBLE);
            changeSaveView.setText(getString(R.string.change));
            changeSaveView.setTextColor(getResources().getColor(R.color.bg_op_blue));
        }
        MethodBeat.o(1841);
    }

    private void setupAdapter()
    {
        MethodBeat.i(1842);
        // The grid shows emptyView whenever the adapter has no items.
        expressGridView.setEmptyView(emptyView);
        adapter = new ExpressListAadapter(this);
        // Starts on the saved list with delete buttons off; later contents come through
        // refreshAdapter.
        adapter.setData(expressAccountList, false, null);
        expressGridView.setAdapter(adapter);
        adapter.setDeleteClickListener(new ExpressListAadapter.DeleteClickLinstener() {
            @Override
            public void onDeleteClick(int position) {
                MethodBeat.i(1289);
                // While searching, the adapter holds searchResult or filteredList, whose contents
                // match until the first delete, so position indexes filteredList; outside search
                // it indexes displayList.
                if (searching) {
                    String deletedItem = filteredList.get(position);
                    filteredList.remove(position);
                    if (deletedList == null) {
                        deletedList = new ArrayList<>();
                    }
                    deletedList.add(deletedItem);
                    refreshAdapter(filteredList, true, keyword);
                } else {
                    displayList.remove(position);
                    refreshAdapter(displayList, true, null);
                }
                // The count follows displayList, so deletions made while searching leave it
                // unchanged until confirm applies them to displayList.
                countView.setText(getString(R.string.total_express,
                        String.valueOf(displayList.size())));
                MethodBeat.o(1289);
            }
        });
        MethodBeat.o(1842);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(1843);
        switch (v.getId()) {
            case R.id.backView:
                closePage();
                break;
            case R.id.closeView:
                searchEditText.getText().clear();
                break;
            case R.id.scanView:
                openScanPage();
                break;
            // The bottom button means "add" outside edit mode and "delete all" inside it, as
            // setEditMode labels it.
            case R.id.bottomView:
                if (searching) {
                    if (!editing) {
                        // Adding is refused once the saved list holds maxWaybillCount entries;
                        // with a limit of 50 and 50 entries the toast shows and the scan page does
                        // not open.
                        if (expressAccountList.size() >= maxWaybillCount) {
                            toast(getString(R.string.max_waybill_count, String.valueOf(maxWaybillCount)), Toast.LENGTH_SHORT);
                            MethodBeat.o(1843);
                            return;
                        }

                        Intent intent = new Intent(this, CaptureActivity.class);
                        intent.putExtra("express_account_list", expressAccountList);
                        // The scan page gets the saved list, and a successful result comes back
                        // through the non-lookup branch of onActivityResult.
                        startActivityForResult(intent, 10050);
                    } else {
                        if (deletedList == null) {
                            deletedList = new ArrayList<>();
                        }
                        // Delete all while searching clears only the matches, moving each of them
                        // into deletedList for confirm.
                        deletedList.addAll(filteredList);
                        filteredList.clear();
                        countView.setText(getString(R.string.total_express,
                                String.valueOf(displayList.size())));
                        refreshAdapter(filteredList, false, null);
                    }
                } else {
                    if (!editing) {
                        if (expressAccountList.size() >= maxWaybillCount) {
                            toast(getString(R.string.max_waybill_count, String.valueOf(maxWaybillCount)), Toast.LENGTH_SHORT);
                            MethodBeat.o(1843);
                            return;
                        }

                        Intent intent = new Intent(this, CaptureActivity.class);
                        intent.putExtra("express_account_list", expressAccountList);
                        startActivityForResult(intent, 10050);
                    } else {
                        // Outside search, delete all empties the working copy; the saved list
                        // stays as it is until confirm.
                        displayList.clear();
                        countView.setText(getString(R.string.total_express,
                                String.valueOf(displayList.size())));
                        refreshAdapter(displayList, false, null);
                    }
                }

                break;
            case R.id.cancelChangeView:
                // Cancel leaves edit mode and rolls the working copies back: the matches from
                // searchResult, or displayList from the saved list. deletedList is not cleared
                // here; that happens on the next entry to edit mode or the next text change.
                setEditMode(true);
                refreshBottomBar();
                if (searching) {
                    filteredList.clear();
                    filteredList.addAll(searchResult);
                    refreshAdapter(filteredList, false, keyword);
                } else {
                    displayList.clear();
                    displayList.addAll(expressAccountList);
                    refreshAdapter(expressAccountList, false, null);
                }
                break;
            case R.id.changeSaveView:
                // Entering edit mode sets editing before setEditMode(!editing) shows the edit
                // controls; confirming clears it, so the same call restores the view controls.
                if (searching) {
                    if (!editing) {
                        editing = true;
                        if (deletedList != null) {
                            deletedList.clear();
                        }
                        refreshAdapter(searchResult, true, keyword);
                    } else {
                        editing = false;
                        // searchResult takes the edited matches so that a later cancel restores
                        // them, and the deletions reach displayList before it becomes the saved
                        // list.
                        searchResult.clear();
                        searchResult.addAll(filteredList);
                        if (deletedList != null && deletedList.size() > 0) {
                            displayList.removeAll(deletedList);
                            deletedList.clear();
                        }
                        // The saved list object is refilled in place rather than replaced, then
                        // posted so listeners get the new contents.
                        expressAccountList.clear();
                        expressAccountList.addAll(displayList);
                        refreshBottomBar();
                        refreshAdapter(searchResult, false, keyword);
                        EventBus.getDefault().post(new ExpressOrderEnterEvent(expressAccountList, EventEnum.EXPRESS_ORDER_ENTER));
                    }
                    setEditMode(!editing);
                } else {
                    if (!editing) {
                        editing = true;
                        if (deletedList != null) {
                            deletedList.clear();
                        }
                        refreshAdapter(expressAccountList, true, null);
                    } else {
                        editing = false;
                        expressAccountList.clear();
                        expressAccountList.addAll(displayList);
                        refreshBottomBar();
                        refreshAdapter(expressAccountList, false, null);
                        EventBus.getDefault().post(new ExpressOrderEnterEvent(expressAccountList, EventEnum.EXPRESS_ORDER_ENTER));

                    }

                    setEditMode(!editing);
                }

                break;
        }
        MethodBeat.o(1843);
    }

    private void openScanPage()
    {
        MethodBeat.i(1844);
        // Opens the scan page in lookup mode; a result carrying is_from_webview 1 fills the search
        // box instead of replacing the list.
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("is_from_webview", 1);
        intent.putExtra("TITLE", getResources().getString(R.string.scan_anchor));
        startActivityForResult(intent, 10050);
        MethodBeat.o(1844);
    }

    /**
     * switches the title and bottom buttons between view mode and edit mode
     * @param showBack true leaves edit mode and shows the back button
     */
    private void setEditMode(boolean showBack)
    {
        MethodBeat.i(1845);
        // Only this branch changes editing; callers that enter edit mode set editing to true
        // themselves before calling with false.
        if (showBack) {
            editing = false;
            backView.setVisibility(View.VISIBLE);
            cancelChangeView.setVisibility(View.GONE);
            changeSaveView.setText(getString(R.string.change));
            changeSaveView.setTextColor(getResources().getColor(R.color.bg_op_blue));
            bottomView.setText(getString(R.string.add));
            bottomView.setTextColor(getResources().getColor(R.color.text_gray));
        } else {
            backView.setVisibility(View.GONE);
            cancelChangeView.setVisibility(View.VISIBLE);
            changeSaveView.setText(getString(R.string.ensure));
            changeSaveView.setTextColor(getResources().getColor(R.color.text_gray));
            bottomView.setText(getString(R.string.delete_all));
            bottomView.setTextColor(getResources().getColor(R.color.bg_op_blue));
        }
        MethodBeat.o(1845);
    }

    private void refreshAdapter(ArrayList<String> originalData, boolean enableDelete, String keyword)
    {
        MethodBeat.i(1846);
        // Calls made before setupAdapter creates the adapter are ignored.
        if (adapter != null) {
            adapter.setData(originalData, enableDelete, keyword);
            adapter.notifyDataSetChanged();
        }
        MethodBeat.o(1846);
    }

    @Override
    protected void closePage()
    {
        MethodBeat.i(1847);
        super.closePage();
        // Posts the saved list, not the working copy, so unconfirmed edits are not reported.
        EventBus.getDefault().post(new ExpressOrderEnterEvent(expressAccountList, EventEnum.EXPRESS_ORDER_ENTER));
        finish();
        MethodBeat.o(1847);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        MethodBeat.i(1848);
        super.onActivityResult(requestCode, resultCode, intent);
        // Both scan flows share request code 10050; only successful results that carry data are
        // handled.
        if (resultCode == RESULT_OK && requestCode == 10050 && intent != null) {
            if (1 == intent.getIntExtra("is_from_webview", 0)) {
                // The first returned entry becomes the search text, which also runs the text
                // watcher. The filter below then shows matches for the untrimmed entry, with
                // delete buttons following the current edit mode. An empty entry leaves the text
                // unchanged and shows every non-null item.
                ArrayList<String> waybill = intent.getStringArrayListExtra("express_account_list");
                if (waybill != null && waybill.size() > 0) {
                    String anchor = waybill.get(0);
                    if (!TextUtils.isEmpty(anchor)) {
                        searchEditText.setText(anchor);
                        searchEditText.setSelection(anchor.length());
                    }

                    ArrayList<String> result = filterList(anchor, displayList);
                    if (editing) {
                        refreshAdapter(result, true, anchor);
                    } else {
                        refreshAdapter(result, false, anchor);
                    }
                }

                MethodBeat.o(1848);
                return;
            }
            // Otherwise the scan page either asks this page to close or returns the full updated
            // list, which replaces both the saved list and the working copy.
            boolean killCurrActivity = intent.getBooleanExtra("is_finish_express_activity", false);
            if(killCurrActivity) {
                finish();
            } else {
                // The list object itself is replaced here, unlike the in-place refill done on
                // confirm.
                expressAccountList = intent.getStringArrayListExtra("express_account_list");
                displayList.clear();
                displayList.addAll(expressAccountList);

                refreshBottomBar();
                refreshAdapter(expressAccountList, false, null);
            }
        }
        MethodBeat.o(1848);
    }

    @Override
    public void onTouchDown(MotionEvent event)
    {
        MethodBeat.i(1849);
        super.onTouchDown(event);
        // After the parent's handling, the touch goes to KeyboardUtil.hideKeyboardOnTouch together
        // with the search box and the clear button.
        List<View> bindViews = new ArrayList<>();
        bindViews.add(searchEditText);
        bindViews.add(closeView);

        KeyboardUtil.hideKeyboardOnTouch(this, event, bindViews, searchEditText);
        MethodBeat.o(1849);
    }

    @Override
    public void onTouchMove(MotionEvent event) {
        MethodBeat.i(1850);
        super.onTouchMove(event);
        // Any move hides the soft keyboard through the search box's window token.
        KeyboardUtil.hideSoftInputSafely(this, searchEditText.getWindowToken());
        MethodBeat.o(1850);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the window focus change to the MethodBeat tracer after the platform handling.
        MethodBeat.at(this, hasFocus);
    }
}
