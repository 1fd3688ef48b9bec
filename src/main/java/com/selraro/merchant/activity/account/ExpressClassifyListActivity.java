/*
 * Lets the user pick an express or goods category for a shop type and returns it to the calling
 * screen. onCreate reads the shop type and any current selection from the intent, then setupViews
 * builds the lists and starts one request for that shop type. The response fills three lists:
 * common-use items shown as wrapped chips in a header above the main list, the remaining items in
 * the main list, and their union, which the search box filters. Tapping a row, a chip or a search
 * hit ends the page through returnSelection with the chosen item.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.CommonUseExpressAdapter;
import com.selraro.merchant.adapter.SearchExpressAdapter;
import com.selraro.merchant.adapter.SelectExpressCompanyAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.BranchItem;
import com.selraro.merchant.model.result.BranchListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.view.FullDisplayRecycleView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import java.util.ArrayList;

public class ExpressClassifyListActivity extends ActivityDwd implements View.OnClickListener {

  /**
   * Read from the launching intent. shopTypeId defaults to 0, is the request parameter and is
   * echoed back in the result; expressTypeId defaults to -1 and marks which fetched item is shown
   * as selected.
   */
  private int shopTypeId;
  private int expressTypeId;
  private String shopTypeName;
  private View flexHeaderView;

  @BindView(R.id.title) TextView titleView;
  @BindView(2131296345) TextView backView;
  @BindView(2131297968) EditText searchView;
  @BindView(2131296455) ImageView searchCloseView;
  @BindView(2131296824) ListView mListView;
  @BindView(2131296978) ListView searchListView;
  @BindView(2131297961) TextView searchEmptyView;
  private FullDisplayRecycleView flexRecyclerView;
  private CommonUseExpressAdapter commonUseAdapter;
  private SelectExpressCompanyAdapter companyAdapter;
  private SearchExpressAdapter searchAdapter;
  /**
   * commonUseItems backs the flex header, otherItems backs the main list, and allItems holds both,
   * common-use first, as the pool the search filters. All three start empty in the constructor, so
   * the listeners can read them before the response arrives.
   */
  private ArrayList<BranchItem> commonUseItems;
  private ArrayList<BranchItem> otherItems;
  private ArrayList<BranchItem> allItems;

  private RpcExcutor<BranchListResult> expressRpc;

  public ExpressClassifyListActivity() {
    MethodBeat.i(4391);
    commonUseItems = new ArrayList<BranchItem>();
    otherItems = new ArrayList<BranchItem>();
    allItems = new ArrayList<BranchItem>();
    MethodBeat.o(4391);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(4392);
    super.onCreate(savedInstanceState);
    setContentView(2131427507);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent != null) {
      shopTypeId = intent.getIntExtra("shop_type_id", 0);
      expressTypeId = intent.getIntExtra("express_type_id", -1);
      shopTypeName = intent.getStringExtra("shop_type_name");
    }
    setupViews();
    MethodBeat.o(4392);
  }

  private void setupViews() {
    MethodBeat.i(4393);
    // Must run first, since it creates expressRpc, which is started further down in this method.
    initRpc();
    titleView.setText(getString(2131690155));
    backView.setOnClickListener(this);
    searchCloseView.setOnClickListener(this);
    searchAdapter = new SearchExpressAdapter(this);
    searchListView.setAdapter(searchAdapter);
    searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MethodBeat.i(4054);
        if (searchAdapter != null) {
          // Search hits are read from the search adapter, not from allItems, because the filtered
          // list is what the rows show.
          BranchItem branchItem = (BranchItem) searchAdapter.getItem(position);
          returnSelection(branchItem);
        }
        MethodBeat.o(4054);
      }
    });

    //顶部常用列表部分布局
    initFlexLayout();
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MethodBeat.i(3919);
        if (otherItems != null) {
          if (companyAdapter != null) {
            companyAdapter.notifyDataSetChanged();
          }
          // the header view is only added when there are common-use items
          int index = position - mListView.getHeaderViewsCount();
          if (index >= 0 && index < otherItems.size()) {
            BranchItem item = otherItems.get(index);
            returnSelection(item);
          }
        }
        MethodBeat.o(3919);
      }
    });
    // Runs with the shop type from the intent. The result arrives in handleBranchList, which fills
    // the lists and attaches the adapters.
    expressRpc.start(shopTypeId);

    searchView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        MethodBeat.i(4045);
        // The text is read back from the field and trimmed, so a query of only spaces counts as
        // empty and restores the main list.
        String keyword = searchView.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)){
          searchCloseView.setVisibility(View.GONE);
          searchListView.setVisibility(View.GONE);
          mListView.setVisibility(View.VISIBLE);
          searchEmptyView.setVisibility(View.GONE);
        } else {
          searchCloseView.setVisibility(View.VISIBLE);
          // Until the response has filled allItems, typing only reveals the clear button and
          // leaves the current list showing.
          if (allItems != null && allItems.size() > 0){
            filterBranches(keyword);
          }
        }
        MethodBeat.o(4045);
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    MethodBeat.o(4393);
  }

  private void filterBranches(String keyword) {
    MethodBeat.i(4394);
    ArrayList<BranchItem> keywordBranches = new ArrayList<BranchItem>();
    for (int i=0;i<allItems.size();i++){
      // Plain case-sensitive substring match on the display name. For example, the keyword
      // "Express" keeps "City Express" but not "express post".
      if (allItems.get(i).branchTypeCn.contains(keyword)){
        keywordBranches.add(allItems.get(i));
      }
    }
    // A non-empty result swaps the main list for the search list. An empty result hides both lists
    // and shows the empty-state text instead.
    if (searchAdapter != null){
      if (keywordBranches.size() > 0){
        mListView.setVisibility(View.GONE);
        searchListView.setVisibility(View.VISIBLE);
        searchEmptyView.setVisibility(View.GONE);
        searchAdapter.setBranches(keywordBranches);
        searchAdapter.notifyDataSetChanged();
      } else {
        mListView.setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.VISIBLE);
      }
    }
    MethodBeat.o(4394);
  }

  private void initFlexLayout() {
    MethodBeat.i(4395);
    // Inflated without a parent so it can be added later as a list header, once the response shows
    // that there are common-use items.
    flexHeaderView = LayoutInflater.from(this).inflate(2131427604, null);
    flexRecyclerView = (FullDisplayRecycleView) flexHeaderView.findViewById(2131298098);
    FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager();
    flexboxLayoutManager.setFlexWrap(1);
    flexboxLayoutManager.setFlexDirection(0);
    flexboxLayoutManager.setAlignItems(4);
    flexboxLayoutManager.setJustifyContent(0);

    //设置recyclerView的LayoutManager
    flexRecyclerView.setLayoutManager(flexboxLayoutManager);
    MethodBeat.o(4395);
  }

  private void initRpc() {
    MethodBeat.i(4396);
    expressRpc = new RpcExcutor<BranchListResult>(this) {
      @Override public void excute(Object... params) {
        MethodBeat.i(4018);
        // params[0] is the shop type passed to start(), unboxed to int. The city and shop ids come
        // from the application singleton, and this executor receives the callback.
        rpcApi.getShopType(BaseApplication.getInstance().getCityId(),
            BaseApplication.getInstance().getShopId(), (int) params[0],
            this);
        MethodBeat.o(4018);
      }

      @Override public void onRpcFinish(BranchListResult result, Object... params) {
        MethodBeat.i(4021);
        handleBranchList(result, params);
        MethodBeat.o(4021);
      }

      public void handleBranchList(BranchListResult result, Object... params) {
        MethodBeat.i(4019);
        super.onRpcFinish(result, params);
        if (result.list != null) {
          if (result.list.size() > 0){
            //添加 常用物品布局设置
            mListView.addHeaderView(flexHeaderView);
            for (int i=0;i<result.list.size();i++){
              BranchItem item = result.list.get(i);
              if (expressTypeId == item.branchType){
                item.isSelected = true;
              } else {
                item.isSelected = false;
              }
              commonUseItems.add(item);
            }
            // Common-use items enter allItems first, so they also come first in search results.
            allItems.addAll(commonUseItems);

            commonUseAdapter = new CommonUseExpressAdapter(ExpressClassifyListActivity.this, commonUseItems);
            flexRecyclerView.setAdapter(commonUseAdapter);

            commonUseAdapter.setOnItemClickListener(new CommonUseExpressAdapter.OnItemClickListener() {
              @Override public void onClick(int position) {
                MethodBeat.i(4206);
                commonUseAdapter.notifyDataSetChanged();
                // Chip positions index commonUseItems directly, since the flex header adds no
                // offset of its own.
                BranchItem item = commonUseItems.get(position);
                returnSelection(item);
                MethodBeat.o(4206);
              }
            });
          }
        }

        if (result.otherList != null) {
          for (int i = 0; i < result.otherList.size(); i++) {
            BranchItem item = result.otherList.get(i);
            if (expressTypeId == item.branchType){
              item.isSelected = true;
              // The item that matches the incoming expressTypeId moves to the front of the main
              // list, and the others keep the server's order. Example: types [5, 8, 2] with
              // expressTypeId 8 become [8, 5, 2].
              otherItems.add(0, item);
            } else {
              item.isSelected = false;
              otherItems.add(item);
            }
          }
        }
        // Runs even when both lists are null, so the main list still receives an adapter, which
        // may be empty.
        allItems.addAll(otherItems);

        companyAdapter = new SelectExpressCompanyAdapter(ExpressClassifyListActivity.this, otherItems);
        mListView.setAdapter(companyAdapter);
        MethodBeat.o(4019);
      }

      @Override public void onRpcException(int errCode, String errMsg, Object... params) {
        MethodBeat.i(4020);
        super.onRpcException(errCode, errMsg, params);
        // The progress dialog and the network error view are turned off below, so this toast is
        // the only visible sign of a failed load.
        toast(errMsg);
        MethodBeat.o(4020);
      }
    };

    expressRpc.setShowProgressDialog(false);
    expressRpc.setShowNetworkErrorView(false);
    MethodBeat.o(4396);
  }

  private void returnSelection(BranchItem item) {
    MethodBeat.i(4397);
    Intent intentItem = new Intent();
    // The result carries the chosen item's type id and name. It also carries the shop type
    // received at launch, under the same keys the launching intent used.
    intentItem.putExtra("express_type_id", item.branchType);
    intentItem.putExtra("express_type_name", item.branchTypeCn);
    intentItem.putExtra("shop_type_name", shopTypeName);
    intentItem.putExtra("shop_type_id", shopTypeId);
    setResult(RESULT_OK, intentItem);
    finish();
    MethodBeat.o(4397);
  }

  @Override public void onClick(View view) {
    MethodBeat.i(4398);
    int id = view.getId();
    if (id == 2131296345) {
      closePage();
    } else if (id == 2131296455) {
      // Clearing the text fires onTextChanged with an empty query, which hides the search views
      // and shows the main list again.
      searchView.setText("");
    }
    MethodBeat.o(4398);
  }

  @Override protected void closePage() {
    MethodBeat.i(4399);
    super.closePage();
    // Unlike returnSelection, this reports RESULT_OK with no data intent, so the caller receives
    // no item.
    setResult(RESULT_OK);
    finish();
    MethodBeat.o(4399);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    MethodBeat.at(this, hasFocus);
  }
}
