/*
 * Shows the "other goods" categories for a shop type and lets the user pick one, in one of two
 * modes chosen by the change_shop_manager_type extra. In the plain mode, a tap returns the item to
 * the caller. In the change mode, a tap marks the row and asks for confirmation. Confirming sends
 * the new type to the server through modifyRpc, and a successful reply closes the page with
 * RESULT_OK. The list is loaded once through branchRpc, which marks the item that matches
 * food_type_id and scrolls to it.
 */
package com.selraro.merchant.activity.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.FoodBeverageAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.result.BranchItem;
import com.selraro.merchant.model.result.BranchListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.tencent.matrix.trace.core.MethodBeat;

import com.selraro.merchant.R;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 选择其他物品
 */

public class FoodBeverageActivity extends ActivityDwd implements View.OnClickListener {

  @BindView(R.id.title) TextView mTitle;
  @BindView(2131296345) TextView bBack;
  @BindView(2131298299) ListView mListView;

  private ArrayList<BranchItem> branchItems;
  private FoodBeverageAdapter adapter;
  /**
   * Set only from the launching intent. It is false when the extra is absent, which selects the
   * plain mode that returns the item.
   */
  private boolean changeShopManagerType;
  private int shopTypeId;
  private String shopTypeName;
  private int foodTypeId;

  /**
   * Index of the row that matches foodTypeId. It stays 0 when no row matches, so the list then
   * scrolls to the top.
   */
  private int selectedIndex;
  private RpcExcutor<BranchListResult> branchRpc;
  private RpcExcutorV2<SuccessResult> modifyRpc;

  public FoodBeverageActivity() {
    MethodBeat.i(3961);
    branchItems = new ArrayList<BranchItem>();
    MethodBeat.o(3961);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    MethodBeat.i(3962);
    super.onCreate(savedInstanceState);
    setContentView(2131427516);
    ButterKnife.bind(this);
    Intent intent = getIntent();
    if (intent != null) {
      shopTypeId = intent.getIntExtra("shop_type_id", 0);
      shopTypeName = intent.getStringExtra("shop_type_name");
      foodTypeId = intent.getIntExtra("food_type_id", -1);
      changeShopManagerType = intent.getBooleanExtra("change_shop_manager_type", false);
    }
    setupViews();
    MethodBeat.o(3962);
  }

  /**
   * 初始化view
   */
  private void setupViews() {
    MethodBeat.i(3963);
    // Both executors must exist before the load starts at the end of this method and before any
    // row can be tapped.
    initRpcs();
    mTitle.setText(getString(2131689562));
    bBack.setOnClickListener(this);

    adapter = new FoodBeverageAdapter(this);
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        MethodBeat.i(4409);
        if (branchItems != null) {
          //是否从修改商家类型页面进入 的当前页面
          if (changeShopManagerType) {
            // Positions map straight onto branchItems because this list has no header views.
            final BranchItem branch = branchItems.get(position);
            branch.isSelected = true;
            for (int i=0;i<branchItems.size();i++){
              if (i != position){
                branchItems.get(i).isSelected = false;
              }
            }

            if (adapter != null){
              adapter.setBranches(branchItems);
              adapter.notifyDataSetChanged();
            }
            // The message is formatted with the tapped item's name. The first listener undoes the
            // mark and closes the dialog; the second sends the change.
            CustomDialog.showSimpleDialog(FoodBeverageActivity.this, getString(2131690105), getString(2131689563, branch.branchTypeCn),
                getString(2131689955), getString(2131690119), new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    MethodBeat.i(4208);
                    // Only the tapped item is unmarked before the list is redrawn.
                    branch.isSelected = false;
                    if (adapter != null){
                      adapter.setBranches(branchItems);
                      adapter.notifyDataSetChanged();
                    }
                    CustomDialog.dismissDialog();
                    MethodBeat.o(4208);
                  }
                }, new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    MethodBeat.i(3995);
                    // The branch type is sent as a string, which matches the String cast in
                    // modifyRpc's excute.
                    modifyRpc.start(String.valueOf(branch.branchType));
                    MethodBeat.o(3995);
                  }
                });
          } else {
            final BranchItem item = branchItems.get(position);
            // Uses the same extra keys as the result of ExpressClassifyListActivity.
            Intent intentItem = new Intent();
            intentItem.putExtra("express_type_id", item.branchType);
            intentItem.putExtra("express_type_name", item.branchTypeCn);
            intentItem.putExtra("shop_type_name", shopTypeName);
            intentItem.putExtra("shop_type_id", shopTypeId);
            setResult(RESULT_OK, intentItem);
            finish();
          }
        }
        MethodBeat.o(4409);
      }
    });
    branchRpc.start(shopTypeId);

    MethodBeat.o(3963);
  }

  /**
   * 初始化网络请求
   */
  private void initRpcs() {
    MethodBeat.i(3964);
    //获取商家类型
    branchRpc = new RpcExcutor<BranchListResult>(this) {
      @Override public void excute(Object... params) {
        MethodBeat.i(4254);
        rpcApi.getShopType(BaseApplication.getInstance().getCityId(),
            BaseApplication.getInstance().getShopId(), (int) params[0],
            this);
        MethodBeat.o(4254);
      }

      @Override public void onRpcFinish(BranchListResult result, Object... params) {
        MethodBeat.i(4257);
        handleBranchList(result, params);
        MethodBeat.o(4257);
      }

      public void handleBranchList(BranchListResult result, Object... params) {
        MethodBeat.i(4255);

        if (branchItems != null) {
          // The list is rebuilt in place, so the click handler, which reads this field, sees the
          // new rows.
          branchItems.clear();
        } else {
          branchItems = new ArrayList<BranchItem>();
        }
        if (result.list != null){
          for (int i=0;i<result.list.size();i++){
            BranchItem branchItem = result.list.get(i);
            if (foodTypeId == branchItem.branchType){
              branchItem.isSelected = true;
              // Example: with foodTypeId 7 and types [3, 7, 9], row 1 is marked and the list
              // scrolls to it. If several rows match, the last one sets the scroll target.
              selectedIndex = i;
            } else {
              branchItem.isSelected = false;
            }
            branchItems.add(branchItem);
          }

          if (adapter != null){
            adapter.setBranches(branchItems);
            adapter.notifyDataSetChanged();
            mListView.smoothScrollToPosition(selectedIndex);
          }
        }
        MethodBeat.o(4255);
      }

      @Override public void onRpcException(int errCode, String errMsg, Object... params) {
        MethodBeat.i(4256);
        super.onRpcException(errCode, errMsg, params);
        toast(errMsg);
        MethodBeat.o(4256);
      }
    };
    branchRpc.setShowProgressDialog(false);
    branchRpc.setShowNetworkErrorView(false);

    //设置修改店铺或电话
    modifyRpc = new RpcExcutorV2<SuccessResult>(this) {
      @Override public Call<SuccessResult> excute(Object... params) {
        MethodBeat.i(4455);
        // The shop's current name and the account phone number are sent alongside the new type
        // from params[0].
        Call<SuccessResult> rpc = rpcApiV2
            .modifyShopOrPhone(BaseApplication.getInstance().getCityId(),
                BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().getShopName(),
                AccountCookies.getPhoneNumber(), (String)params[0]);
        MethodBeat.o(4455);
        return rpc;
      }

      @Override public void onRpcFinish(SuccessResult result, Object... params) {
        MethodBeat.i(4458);
        handleModifySuccess(result, params);
        MethodBeat.o(4458);
      }

      public void handleModifySuccess(SuccessResult result, Object... params) {
        MethodBeat.i(4456);
        super.onRpcFinish(result, params);
        // On success the page closes with RESULT_OK and no data, unlike the plain mode, which
        // returns the item.
        toastWithImage(getString(2131690382), 0);
        setResult(RESULT_OK);
        finish();
        MethodBeat.o(4456);
      }

      @Override public void onRpcException(int errCode, String descCn, String descEn,
          Object... params) {
        MethodBeat.i(4457);
        super.onRpcException(errCode, descCn, descEn, params);
        // Error 5010 shows an alert with the server's description, and its button dismisses the
        // alert and closes the page. Any other error only shows a toast and leaves the page open.
        if (errCode == 5010) {
          alert(getString(2131690072), descCn,
              getString(2131690367), new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  MethodBeat.i(3918);
                  dismissAlertDialog();
                  finish();
                  MethodBeat.o(3918);
                }
              }, null, null, false);
        } else {
          toast(descCn);
        }
        MethodBeat.o(4457);
      }
    };
    modifyRpc.setShowProgressDialog(true);
    MethodBeat.o(3964);
  }

  @Override
  public void onClick(View view) {
    MethodBeat.i(3965);
    int id = view.getId();
    if (id == 2131296345) {
      closePage();
    }
    MethodBeat.o(3965);
  }

  @Override protected void closePage() {
    MethodBeat.i(3966);
    // Finishes without setting a result, so the caller receives the default RESULT_CANCELED.
    finish();
    MethodBeat.o(3966);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    MethodBeat.at(this, hasFocus);
  }
}
