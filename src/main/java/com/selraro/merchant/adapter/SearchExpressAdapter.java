/*
 * Backs a list of branch choices for an express search screen. Each row shows a BranchItem's
 * branchTypeCn name, a check icon when the item's isSelected flag is set, and a divider under
 * every row except the last. The list starts unset, so the row count is zero until setBranches
 * supplies data. setBranches only stores the reference, so new data appears only after the list
 * view is told the data changed.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.BranchItem;

import java.util.ArrayList;

public class SearchExpressAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<BranchItem> branches;

    public SearchExpressAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list, which is the state before setBranches is called, reports zero rows, so the
        // list view asks for no row views.
        if (branches == null) {
            return 0;
        }
        return branches.size();
    }

    @Override
    public Object getItem(int position) {
        return branches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchExpressAdapter.ViewHolder holder;

        // 如果没有convertView则第一次加载需要初始化
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.express_comp_list_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.company_name);
            holder.labelView = (TextView)convertView.findViewById(R.id.c_label);
            holder.checkedIcon = (ImageView)convertView.findViewById(R.id.checked_icon);
            holder.divider = convertView.findViewById(R.id.hdivider);
            convertView.setTag(holder);
        } else {// 直接从convertView中取到ViewHolder
            holder = (SearchExpressAdapter.ViewHolder)convertView.getTag();
        }

        // The divider is hidden only on the final row; for example, with 4 branches only position
        // 3 loses it. Rows are recycled, so the else branch must restore visibility that an
        // earlier binding may have removed.
        if (position == branches.size() -1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        BranchItem info = branches.get(position);
        // Both branches set the visibility because a recycled row may still carry the previous
        // item's icon state.
        if (info.isSelected) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }

        holder.textView.setText(info.branchTypeCn);

        return convertView;
    }

    /**
     * Keeps the caller's list by reference, without copying it or notifying the list view.
     */
    public void setBranches(ArrayList<BranchItem> branches) {
        this.branches = branches;
    }

    /**
     * Caches the row's child views in the row tag, so recycled rows skip repeated findViewById
     * lookups.
     */
    class ViewHolder {
        private TextView textView;
        private TextView labelView;
        private ImageView checkedIcon;
        private View divider;
    }
}
