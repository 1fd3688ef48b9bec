/*
 * Lets the user pick a shop type from a server-loaded list and passes the final choice back to the
 * caller. onCreate reads the current shop type id, name and express type id from the launch
 * intent, and setupViews then builds the RPC and starts it. The reply fills remarkItems and ticks
 * the item whose id and name both match the current choice. Tapping an item with id 0 or 2 opens a
 * second-level picker for a result. When that picker answers RESULT_OK, its four extras are copied
 * into this activity's result and the activity finishes.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.ShopTypeSelectAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.RemarkItem;
import com.selraro.merchant.model.result.ShopTypeListResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class ShopTypeActivity extends ActivityDwd implements View.OnClickListener {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.bBack)
    TextView bBack;

    @BindView(R.id.mListView)
    ListView mListView;

    /**
     * Backing list for the adapter. Positions from item clicks index into it directly, so the
     * adapter must be built from this same list.
     */
    private ArrayList<RemarkItem> remarkItems;
    private ShopTypeSelectAdapter adapter;
    /**
     * express_type_id from the launch intent, or -1 if absent. It is passed on to both
     * second-level pickers.
     */
    private int expressTypeId;
    /**
     * Current selection from the launch intent, with the id defaulting to 0. It is used only to
     * tick the matching row.
     */
    private int shopTypeId;
    private String shopTypeName;

    private RpcExcutor<ShopTypeListResult> shopTypeRpc;

    public ShopTypeActivity() {
        MethodBeat.i(3871);
        // Created in the constructor so the click listener and populateList never see a null list.
        remarkItems = new ArrayList<RemarkItem>();
        MethodBeat.o(3871);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(3872);
        super.onCreate(savedInstanceState);
        setContentView(2131427548);

        // Must run before setupViews, which uses the bound mTitle, bBack and mListView.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            shopTypeId = intent.getIntExtra("shop_type_id", 0);
            shopTypeName = intent.getStringExtra("shop_type_name");
            expressTypeId = intent.getIntExtra("express_type_id", -1);
        }

        setupViews();
        MethodBeat.o(3872);
    }

    private void setupViews() {
        MethodBeat.i(3873);

        // initRpc must run before shopTypeRpc.start() below, which would otherwise be called on
        // null.
        initRpc();

        mTitle.setText(getString(2131690160));

        bBack.setOnClickListener(this);

        // The request starts once the page is set up; remarkItems stays empty until it answers.
        shopTypeRpc.start();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(4033);
                if (remarkItems != null) {
                    RemarkItem item = remarkItems.get(position);
                    // Only ids 0 and 2 lead anywhere, and tapping any other type does nothing, so
                    // this page returns a result only through one of the two pickers. For id 0,
                    // expressTypeId is sent as food_type_id.
                    if (item.id == 0) {
                        //ID为0,取餐品类型数据
                        Intent intent = new Intent(ShopTypeActivity.this, FoodBeverageActivity.class);
                        intent.putExtra("shop_type_name", item.name);
                        intent.putExtra("shop_type_id", item.id);
                        intent.putExtra("food_type_id", expressTypeId);
                        // 10001 and 10002 are the codes onActivityResult matches to tell the two
                        // pickers apart.
                        startActivityForResult(intent, 10001);
                    } else if (item.id == 2) {
                        Intent intent = new Intent(ShopTypeActivity.this, ExpressClassifyListActivity.class);
                        intent.putExtra("shop_type_name", item.name);
                        intent.putExtra("shop_type_id", item.id);
                        intent.putExtra("express_type_id", expressTypeId);
                        startActivityForResult(intent, 10002);
                    }
                }
                MethodBeat.o(4033);
            }
        });
        MethodBeat.o(3873);
    }

    private void initRpc() {
        MethodBeat.i(3874);
        shopTypeRpc = new RpcExcutor<ShopTypeListResult>(this) {

            @Override
            public void excute(Object... params) {
                MethodBeat.i(3892);
                // Requests the list for the city and shop ids held by the application object, with
                // this executor as the callback.
                rpcApi.getShopTypeList(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), this);
                MethodBeat.o(3892);
            }

            @Override
            public void onRpcFinish(ShopTypeListResult result, Object... params) {
                MethodBeat.i(3895);
                populateList(result, params);
                MethodBeat.o(3895);
            }

            public void populateList(ShopTypeListResult result, Object... params) {
                MethodBeat.i(3893);
                // The base onRpcFinish runs before the list is rebuilt.
                super.onRpcFinish(result, params);
                // Cleared before refilling, so a repeated reply does not append duplicates.
                remarkItems.clear();
                if (result.list != null && result.list.size() > 0) {
                    for (int i = 0; i < result.list.size(); i++) {
                        RemarkItem item = new RemarkItem();
                        // Null entries are skipped, so positions in remarkItems can differ from
                        // those in result.list.
                        if (result.list.get(i) != null) {
                            item.id = result.list.get(i).shopType;
                            item.name = result.list.get(i).shopTypeCn;
                            item.hasDetailBranch = result.list.get(i).hasDetailBranch;
                            item.tips = result.list.get(i).tips;
                            // A row is ticked only when both id and name match the launch values;
                            // TextUtils.equals also treats two nulls as equal. For example, with
                            // shop_type_id 2 and its matching name, only the row with shopType 2
                            // is ticked.
                            if (TextUtils.equals(item.name, shopTypeName) && shopTypeId == item.id) {
                                item.checked = true;
                            } else {
                                item.checked = false;
                            }
                            remarkItems.add(item);
                        }
                    }
                }
                // A new adapter is built on every reply rather than the old one being refreshed.
                adapter = new ShopTypeSelectAdapter(ShopTypeActivity.this, remarkItems);
                mListView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                MethodBeat.o(3893);
            }

            @Override
            public void onRpcException(int code, String tips, Object... params) {
                MethodBeat.i(3894);
                super.onRpcException(code, tips, params);
                Toast.makeText(ShopTypeActivity.this, tips, Toast.LENGTH_SHORT).show();
                MethodBeat.o(3894);
            }
        };
        // Both settings are applied before start(), since setupViews calls initRpc first.
        shopTypeRpc.setShowProgressDialog(false);
        shopTypeRpc.setShowNetworkErrorView(false);
        MethodBeat.o(3874);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(3875);
        switch (v.getId()) {
            // This is the id the view binding uses for bBack, so this case handles the back
            // button.
            case 2131296345:
                closePage();
                break;
            default:
                break;
        }
        MethodBeat.o(3875);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(3876);
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches copy the same four extras into a fresh intent, with 0 for missing ids, and
        // finish. Other request codes, non-OK results or a null data intent leave this page open.
        if (requestCode == 10002 && RESULT_OK == resultCode) {
            if (data != null) {
                int exId = data.getIntExtra("express_type_id", 0);
                String name = data.getStringExtra("express_type_name");
                String shopTypeName = data.getStringExtra("shop_type_name");
                int typeId = data.getIntExtra("shop_type_id", 0);
                Intent intent = new Intent();
                intent.putExtra("express_type_id", exId);
                intent.putExtra("express_type_name", name);
                intent.putExtra("shop_type_name", shopTypeName);
                intent.putExtra("shop_type_id", typeId);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 10001 && RESULT_OK == resultCode && data != null) {
            //选择餐品
            int exId = data.getIntExtra("express_type_id", 0);
            String name = data.getStringExtra("express_type_name");
            String shopTypeName = data.getStringExtra("shop_type_name");
            int typeId = data.getIntExtra("shop_type_id", 0);
            Intent intent = new Intent();
            intent.putExtra("express_type_id", exId);
            intent.putExtra("express_type_name", name);
            intent.putExtra("shop_type_name", shopTypeName);
            intent.putExtra("shop_type_id", typeId);
            setResult(RESULT_OK, intent);
            finish();
        }
        MethodBeat.o(3876);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(3877);
        // Finishes without calling super.closePage, unlike the other pages here.
        finish();
        MethodBeat.o(3877);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
