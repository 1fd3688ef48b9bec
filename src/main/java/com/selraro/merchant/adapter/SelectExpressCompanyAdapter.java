/*
 * Lists express company branches for selection. Each row shows the BranchItem's branchTypeCn name,
 * a check icon when isSelected is set, a header label on the first row only, and a divider on
 * every row except the last. The branch list is given at construction and held by reference, so
 * changes to it, such as toggling isSelected, appear after the list view is told that the data
 * changed.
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

public class SelectExpressCompanyAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<BranchItem> branches;

    public SelectExpressCompanyAdapter(Context context, ArrayList<BranchItem> branches) {
        super();
        this.context = context;
        this.branches = branches;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any row.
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
        ViewHolder holder;

        // 如果没有convertView则第一次加载需要初始化
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.express_comp_list_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.company_name);
            holder.headerView = (TextView)convertView.findViewById(R.id.c_label);
            holder.checkedIcon = (ImageView)convertView.findViewById(R.id.checked_icon);
            holder.divider = convertView.findViewById(R.id.hdivider);
            convertView.setTag(holder);
        } else {// 直接从convertView中取到ViewHolder
            holder = (ViewHolder)convertView.getTag();
        }

        // With 5 branches, position 4 hides its divider and positions 0 to 3 show it. The else
        // branch restores visibility on recycled rows.
        if (position == branches.size() -1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // The c_label header appears only above position 0, and recycled rows at other positions
        // reset it to GONE.
        if (position == 0) {
            holder.headerView.setVisibility(View.VISIBLE);
        } else {
            holder.headerView.setVisibility(View.GONE);
        }

        BranchItem info = branches.get(position);
        // Visibility is set in both branches because a recycled row may carry the previous item's
        // icon state.
        if (info.isSelected) {
            holder.checkedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
        }

        holder.textView.setText(info.branchTypeCn);

        return convertView;
    }

    /**
     * Caches the row's child views in the view tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        private TextView textView;
        private TextView headerView;
        private ImageView checkedIcon;
        private View divider;
    }
}
