/*
 * Backs an expandable list of discount coupons grouped by DiscountCouponModel. Each group header
 * shows one of two fixed titles chosen by discountType, and an up or down arrow taken from the
 * group's extending flag. Every group reports at least one child: its coupons when its list is
 * non-empty, otherwise a single placeholder text row saying that no coupons of that type exist.
 * getChildType tells the two row kinds apart, and getChildView uses it both to build a new row and
 * to bind it.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.DiscountCouponModel;
import com.selraro.merchant.model.result.CouponItem;
import com.selraro.merchant.widget.CouponItemView;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;

import java.util.ArrayList;

public class SelectDiscountTicketAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater inflater;
    private Context context;
    /**
     * Pixel values for 10dp and 25dp, computed in the constructor.
     */
    private int smallPadding = 0;
    private int largePadding = 0;

    // 优惠券数据，二维表，先按主类型分组，再按小类分组
    private ArrayList<DiscountCouponModel> coupons;

    public SelectDiscountTicketAdapter(Context context,
                                       ArrayList<DiscountCouponModel> coupons) {
        super();
        this.context = context;
        this.coupons = coupons;
        inflater = LayoutInflater.from(this.context);
        smallPadding = DisplayUtil.dip2px(context, 10);
        largePadding = DisplayUtil.dip2px(context, 25);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    /**
     * A missing group or an empty coupon list still reports one child, so the placeholder has a
     * slot. For example, a group with 0 coupons yields 1 and a group with 3 coupons yields 3.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (coupons != null
                && coupons.get(groupPosition) != null
                && coupons.get(groupPosition).list != null
                && coupons.get(groupPosition).list.size() > 0) {
            return coupons.get(groupPosition).list.size();
        }

        // 0为空布局
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a missing or empty list instead of indexing into it.
        if (coupons != null && coupons.size() > 0) {
            return coupons.get(groupPosition);
        }
        return null;
    }

    @Override
    public int getGroupCount() {
        if (coupons == null) return 0;
        return coupons.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    /**
     * View-type ids must stay within 0 to getChildTypeCount() - 1, which here means 0 and 1.
     */
    static int TYPE_EMPTY_VIEW = 0;
    static int TYPE_COUPON_VIEW = 1;

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Defaults to the placeholder type. Only a group with at least one coupon yields the
        // coupon type, which keeps this in step with getChildrenCount.
        int type = TYPE_EMPTY_VIEW;
        if (coupons != null
                && coupons.size() > 0
                && coupons.get(groupPosition).list != null
                && coupons.get(groupPosition).list.size() > 0) {
            type = TYPE_COUPON_VIEW;
        }
        return type;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        View view = null;
        ChildViewHolder holder = null;
        int type = getChildType(groupPosition, childPosition);

        if (convertView == null) {
            holder = new ChildViewHolder();
            if (type == TYPE_EMPTY_VIEW) {
                // The placeholder is built in code as a 75dp-tall row with centred 15sp grey text.
                TextView emptyView = new TextView(context);

                emptyView.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                emptyView.setHeight(DisplayUtil.dip2px(context, 75));
                emptyView.setGravity(Gravity.CENTER);
                emptyView.setTextSize(15);
                emptyView.setTextColor(Color.parseColor("#666666"));
                view = emptyView;
                holder.emptyView = emptyView;

                view.setTag(holder);
            } else {
                view = inflater.inflate(R.layout.coupon_item_view, null);
                holder.couponView = (CouponItemView) view
                        .findViewById(R.id.coupon_item_view);
                view.setTag(holder);
            }
        } else {
            view = convertView;
            // The list view recycles views by child type, so a reused view comes with the holder
            // field that matches its type.
            holder = (ChildViewHolder) view.getTag();
        }

        // The group is read without a null check, so each group entry that reaches this point must
        // be non-null.
        DiscountCouponModel group = coupons.get(groupPosition);
        if (type == TYPE_EMPTY_VIEW) {
            // 显示空布局
            String title = group.discountType == 1
                            ? "\u5c0f\u8d39\u5238"
                            : "\u8fd0\u8d39\u5238";
            // The chosen type title fills the no_discount_ticket format string.
            holder.emptyView.setText(context.getString(R.string.no_discount_ticket, title));
        } else {
            // 显示券项数据
            CouponItem childItem = group.list.get(childPosition);

            // This is reached only for a non-empty coupon list, so childPosition indexes a real
            // coupon.
            holder.couponView.setData(childItem);
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child, including the empty placeholder, is reported as selectable.
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = null;
        GroupViewHolder holder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.discount_ticket_type_view, null);

            holder = new GroupViewHolder();

            holder.titleView = (TextView) view
                    .findViewById(R.id.content_txt);
            holder.arrowView = (ImageView) view.findViewById(R.id.arrow_img);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (GroupViewHolder) view.getTag();
        }

        // 标题
        DiscountCouponModel group = coupons.get(groupPosition);
        // discountType 1 selects the first title and any other value selects the second.
        String title = group.discountType == 1
                ? "\u5c0f\u8d39\u5238"
                : "\u8fd0\u8d39\u5238";
        // The arrow set below follows the model's extending flag rather than the isExpanded
        // argument, so it changes only when that flag changes.
        holder.titleView.setText(title);

        // 展开状态箭头
        holder.arrowView.setImageResource(group.extending
                ? R.drawable.brown_arrow_up
                : R.drawable.brown_arrow_down);

        return view;
    }

    /**
     * Only one of its two fields is set per row, depending on the child type.
     */
    public static class ChildViewHolder {

        public TextView emptyView;
        CouponItemView couponView;
    }

    public static class GroupViewHolder {
        TextView titleView;
        ImageView arrowView;
    }
}
