/*
 * Runs the trading-area list call and, when it returns, writes SelectDistrictActivity's fields and
 * wheel directly. excute sends the application's city and shop ids along with the two caller
 * strings. onRpcFinish turns each BD into a BdItem, marks the matching one as selected and
 * refreshes the wheel; failures go to the activity's onRpcError tagged "bdList".
 */
package com.selraro.merchant.activity.account;

import android.content.Context;

import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.beans.BdItem;
import com.selraro.merchant.model.base.spec.net.NetError;
import com.selraro.merchant.model.result.BD;
import com.selraro.merchant.model.result.BDListResult;
import com.selraro.merchant.rpc.RpcExcutor;

import java.util.ArrayList;

/**
 * Fetches the trading areas near the shop (params: lat, lng in micro-degrees) and puts them on
 * SelectDistrictActivity's wheel, with the one named by "TradingAreaId" chosen.
 */
final class BdListRequest extends RpcExcutor<BDListResult> {
    private final SelectDistrictActivity activity;

    BdListRequest(SelectDistrictActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void excute(Object... params) {
        // params must hold at least two Strings; anything else fails on the cast or the index.
        rpcApi.getBDList(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                (String) params[0], (String) params[1], this);
    }

    @Override
    public void onRpcFinish(BDListResult result, Object... params) {
        // Replaced before any check, so an empty or null result still leaves the activity with an
        // empty list.
        activity.bdItems = new ArrayList<BdItem>();
        ArrayList<String> names = new ArrayList<String>();
        if (result != null && result.list != null) {
            for (BD bd : result.list) {
                BdItem item = new BdItem();
                item.id = bd.code;
                item.name = bd.name;
                // If several codes match, the last one wins.
                if (item.id != null && item.id.equals(activity.tradingAreaId)) {
                    activity.selectedIndex = activity.bdItems.size();
                }
                activity.bdItems.add(item);
                names.add(bd.name);
            }
        }
        if (activity.bdItems.isEmpty()) {
            return;
        }
        activity.loopView.setNotLoop();
        activity.loopView.setArrayList(names);
        activity.loopView.setPosition(activity.selectedIndex);
        activity.selectedItem = activity.bdItems.get(activity.selectedIndex);
        // Clearing the container first detaches loopView left from an earlier call, so addView
        // does not fail on a view that already has a parent.
        activity.loopViewContainer.removeAllViews();
        activity.loopViewContainer.addView(activity.loopView, activity.loopLayoutParams);
    }

    @Override
    public void onRpcException(int code, String msg, Object... params) {
        activity.onRpcError("bdList", new NetError(code, msg));
    }
}
