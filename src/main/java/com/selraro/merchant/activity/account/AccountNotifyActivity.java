/*
 * Shows a notice screen for a restricted shop account, with the message taken from the launching
 * Intent's "BANNED_MSG" extra and the title from the locally saved shop's name. onCreate sets the
 * layout before initViews and initData, since both look up views in it. The user leaves either by
 * tapping the order link, which opens OrderActivity, or through closePage, which also hands
 * control to ActivityNavigator.dispatchActivity with this activity.
 */
package com.selraro.merchant.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.order.OrderActivity;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;

public class AccountNotifyActivity extends ActivityDwd implements
        View.OnClickListener {

    private TextView backView, titleView, msgView, orderView;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.activity_account_notify);
        initViews();
        initData();
    }

    /** {@inheritDoc} */
    @Override
    protected final void initViews() {
        super.initViews();
        backView = (TextView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        msgView = (TextView) findViewById(R.id.msg);
        orderView = (TextView) findViewById(R.id.order);

        // Back is hidden on this screen, although its click handler is still wired below.
        backView.setVisibility(View.GONE);

        msgView.setText(getIntent().getStringExtra("BANNED_MSG"));

        backView.setOnClickListener(this);
        orderView.setOnClickListener(this);

    }

    /** {@inheritDoc} */
    @Override
    protected final void initData() {
        super.initData();
        // With no saved shop the title keeps whatever text the layout gives it.
        Shop shop = AccountEngine.getSavedShop(self);
        if (shop != null) {
            String shopName = shop.getShopName();
            // A null or empty name becomes "", so the title is cleared rather than left showing
            // the layout's default text.
            if (TextUtils.isEmpty(shopName)) {
                shopName = "";
            }
            titleView.setText(shopName);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.order: {
                // OrderActivity is started without finishing this page, so returning from it lands
                // back on the notice.
                Intent intent = new Intent();
                intent.setClass(self, OrderActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.msg:
                com.selraro.merchant.model.logic.manager.navigation.ActivityNavigator.dispatchActivity(self);
                break;
            default:
                break;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected final void closePage() {
        super.closePage();
        com.selraro.merchant.model.logic.manager.navigation.ActivityNavigator.dispatchActivity(self);
    }

}
