/*
 * Shows common-problem titles as a plain list, one row per ProblemItem, and opens a
 * WebviewActivity when a row is tapped. The "URL" extra is the item's url appended to one of three
 * base URLs, chosen first by account user type and then by the saved shop's platform type.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.config.UrlConfig;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.ProblemItem;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

/**
 * 常见问题列表Adapter
 */

public class CommonProblemAdapter extends BaseAdapter {

    private Context context;
    private List<ProblemItem> problems;
    private LayoutInflater inflater;

    public CommonProblemAdapter(Context context, List<ProblemItem> problems) {
        MethodBeat.i(5004);
        this.context = context;
        this.problems = problems;
        inflater = LayoutInflater.from(this.context);
        MethodBeat.o(5004);
    }

    @Override
    public int getCount() {
        MethodBeat.i(5005);
        // A null list reports zero rows.
        int count = problems != null ? problems.size() : 0;
        MethodBeat.o(5005);
        return count;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(5006);
        Object object = problems.get(position);
        MethodBeat.o(5006);
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5007);
        // Returns null for a null list, an out-of-range position or a null item instead of
        // indexing into the list.
        if (problems == null || problems.size() <= position || problems.get(position) == null) {
            MethodBeat.o(5007);
            return null;
        }

        final ProblemItem item = problems.get(position);
        // A fresh row is inflated on every call and convertView is not reused, so each row gets
        // its own click listener bound to its own item.
        convertView = inflater.inflate(R.layout.item_common_problem, null);
        TextView tvContent = (TextView) convertView.findViewById(R.id.tv_problem_content);
        String content = item.name;
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(5163);
                Shop shop = AccountEngine.getSavedShop(context);
                // With no saved shop, the platform type falls back to 0, which selects the default
                // base URL below.
                int shopType = shop != null ? shop.shopPlatformType : 0;
                Intent intent = new Intent(context, WebviewActivity.class);
                // User type zero takes priority over shop type. Otherwise platform type 2 uses the
                // platform-two base and any other value uses the default base. An empty item url
                // sends an empty string rather than a bare base URL.
                if (AccountCookies.isUserTypeZero()) {
                    intent.putExtra("URL", TextUtils.isEmpty(item.url) ? "" : (UrlConfig.PROBLEM_BASE_URL_USER_TYPE_ZERO + item.url));
                }else {
                    if(2 == shopType){
                        intent.putExtra("URL", TextUtils.isEmpty(item.url) ? "" : (UrlConfig.PROBLEM_BASE_URL_PLATFORM_TWO + item.url));
                    }else{
                        intent.putExtra("URL", TextUtils.isEmpty(item.url) ? "" : (UrlConfig.PROBLEM_BASE_URL + item.url));
                    }
                }
                context.startActivity(intent);
                MethodBeat.o(5163);
            }
        });
        MethodBeat.o(5007);
        return convertView;
    }
}
