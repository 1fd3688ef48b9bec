/*
 * Shows merchant privilege items, each as a title with an icon above it and an optional red-dot
 * badge. The icon is chosen from rightType values 1 to 7, each with an enjoyed variant and a
 * not-enjoyed variant. Rows are reused through a ViewHolder stored as the view's tag. The enjoyed
 * and showRedPoint fields are overwritten on every getView call, so they only ever hold the last
 * bound item's values.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.PrivilegeItem;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

/**
 * @Description: 商家特权适配器
 */
public class PrivilegeAdapter extends BaseAdapter {

    /**
     * Used both for inflating rows and for loading drawables.
     */
    Context context;
    private List<PrivilegeItem> privileges;
    /**
     * This is per-call scratch state: it is rewritten from each item in getView and is not a
     * per-row flag.
     */
    private boolean enjoyed;
    private boolean showRedPoint;

    public PrivilegeAdapter(Context context, List<PrivilegeItem> privileges) {
        this.context = context;
        this.privileges = privileges;
    }

    static class ViewHolder {
        TextView titleView;
        TextView redDotView;
    }

    @Override
    public int getCount() {
        MethodBeat.i(4944);
        // privileges must be non-null, because size() is called without a check.
        int size = privileges.size();
        MethodBeat.o(4944);
        return size;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(4945);
        Object item = privileges.get(position);
        MethodBeat.o(4945);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(4946);
        ViewHolder holder;
        // Inflation and the view lookups happen once per new row; recycled rows reuse the holder
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_privilege, null);
            holder.titleView = convertView.findViewById(R.id.tv_privilege_title);
            holder.redDotView = convertView.findViewById(R.id.tv_red_dot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PrivilegeItem item = privileges.get(position);
        enjoyed = item.rightEnjoy;
        showRedPoint = item.redPoint;
        Drawable drawable = null;
        // The enjoyed flag picks between the two drawable sets, each indexed by rightType.
        if (enjoyed) {
            if (1 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_red_t);
            } else if (2 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_yellow_t);
            } else if (3 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_blue_t);
            } else if (4 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_skyblue_t);
            } else if (5 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_orange_t);
            } else if (6 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_green_t);
            } else if (7 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_darkblue_t);
            }
        } else {
            // Any rightType outside 1 to 7 leaves the drawable null in both branches.
            if (1 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_red_f);
            } else if (2 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_yellow_f);
            } else if (3 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_blue_f);
            } else if (4 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_skyblue_f);
            } else if (5 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_orange_f);
            } else if (6 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_green_f);
            } else if (7 == item.rightType) {
                drawable = context.getResources().getDrawable(R.drawable.priviledge_icon_darkblue_f);
            }
        }
        // setCompoundDrawables draws a drawable only with bounds set, so the bounds are set to its
        // minimum size. A null drawable skips this step.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // The icon goes in the top slot. Passing null there also removes an icon left on a
        // recycled row.
        holder.titleView.setCompoundDrawables(null, drawable, null, null);
        holder.titleView.setText(item.text);
        // The badge is set in both branches so that a recycled row does not keep a dot from its
        // previous item.
        if (showRedPoint) {
            holder.redDotView.setVisibility(View.VISIBLE);
        } else {
            holder.redDotView.setVisibility(View.GONE);
        }
        MethodBeat.o(4946);
        return convertView;
    }
}
