/*
 * Fills a ListView with orders still being published, one row per OrderItem, and reuses rows
 * through a ViewHolder kept in each convertView's tag. getView resets every part of a row from its
 * order. The phone line, platform text and contact button switch to a grouped-order layout when
 * the saved shop has platform type 2. Once an order's sinceOrdered reaches the threshold, the fee
 * line becomes an elapsed-minutes display with a timeout tip. An integer stored under the order id
 * plus "_status" can also force the tip open with a reconfirm message. OrderClickListener routes
 * row taps by view id to order detail, the express list, a phone call or the add-fee screen.
 * TipClickListener dismisses the tip and clears the stored status.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.order.AddExtraFeeActivity;
import com.selraro.merchant.activity.order.ExpressListInDetailActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.model.result.OrderItem;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;

import java.util.ArrayList;

public class ReleaseOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OrderItem> orders;

    /**
     * Compared with each order's sinceOrdered in getView: below it the row shows the plain gray
     * label, and at or above it the orange minutes display and timeout tip.
     */
    private int threshold = -1;
    int smallPadding;
    int largePadding;
    /**
     * The initial 4 is replaced in the constructor by 4dp converted to pixels.
     */
    int padding = 4;

    /**
     * Bounds are set once in the constructor because setCompoundDrawables draws nothing without
     * them; arrowIcon marks the normal fee line and arrowIconDisabled the timed-out one.
     */
    Drawable arrowIcon;
    Drawable arrowIconDisabled;

    int grayColor;
    int orangeColor;

    /**
     * Read only once, in the constructor, so a shop saved afterwards is not seen by this adapter
     * instance.
     */
    private Shop shop;

    /**
     * orders is kept by reference, so changes to the caller's list appear after
     * notifyDataSetChanged; colors and pixel sizes are computed once here.
     */
    public ReleaseOrderAdapter(Context context, ArrayList<OrderItem> orders, int threshold) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.orders = orders;
        this.threshold = threshold;
        grayColor = Color.parseColor("#666666");
        orangeColor = Color.parseColor("#fe751a");
        padding = DisplayUtil.dip2px(context, 4);
        largePadding = DisplayUtil.dip2px(context, 14);
        smallPadding = DisplayUtil.dip2px(context, 10);

        arrowIcon = context.getResources().getDrawable(
                R.drawable.ic_homepage_enter_nor);
        arrowIconDisabled = context.getResources().getDrawable(R.drawable.ic_homepage_enter_dis);
        if (arrowIcon != null) {
            arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());
        }
        if (arrowIconDisabled != null) {
            arrowIconDisabled.setBounds(0, 0, arrowIconDisabled.getMinimumWidth(),
                    arrowIconDisabled.getMinimumHeight());
        }
        shop = AccountEngine.getSavedShop(context);
    }

    @Override
    public int getCount() {
        // orders must be non-null here, whereas getOrderItem checks for null.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not follow an order when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A row is inflated only when the ListView has none to recycle; the holder is stored as
        // the tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(R.layout.homepage_list_item_publish, null);
            viewHolder.itemRoot = (RelativeLayout) convertView.findViewById(R.id.homepage_list_item_publish_root);
            viewHolder.headerRow = (RelativeLayout) convertView.findViewById(R.id.homepage_list_item_params_row);
            viewHolder.serialText = (TextView) convertView
                    .findViewById(R.id.release_order_item_serial);
            viewHolder.platformText = (TextView) convertView.findViewById(R.id.homepage_list_item_platform);
            viewHolder.addFeeIcon = (TextView)convertView.findViewById(R.id.homepage_list_item_add_fee_icon);
            viewHolder.distanceText = (TextView) convertView
                    .findViewById(R.id.release_order_item_distance);
            viewHolder.addressText = (TextView) convertView
                    .findViewById(R.id.release_order_item_address);
            viewHolder.phoneText = (TextView) convertView
                    .findViewById(R.id.release_order_item_phone);

            viewHolder.contactLayout = (LinearLayout)convertView
                    .findViewById(R.id.release_order_item_contact_customer);
            viewHolder.contactText = (TextView) convertView
                    .findViewById(R.id.release_order_item_contact_text);
            viewHolder.feeLayout = (LinearLayout) convertView
                    .findViewById(R.id.release_order_item_add_fee);
            viewHolder.feeText = (TextView) convertView
                    .findViewById(R.id.release_order_item_sinceordered);
            viewHolder.tipLayout = convertView
                    .findViewById(R.id.release_order_item_tip);
            viewHolder.tipTouchView = convertView.
                    findViewById(R.id.release_order_item_tip_touch);
            viewHolder.superiorMark = convertView.
                    findViewById(R.id.homepage_list_item_superior_mark);

            viewHolder.tipMessage = (TextView) convertView
                    .findViewById(R.id.release_order_item_tip_message);
            viewHolder.divider = convertView.findViewById(R.id.release_order_item_divider);
            viewHolder.platformIcon = (ImageView) convertView.findViewById(R.id.release_order_item_platform_icon);
            viewHolder.cancelText = (TextView)convertView.findViewById(R.id.homepage_list_item_cancel_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // parent is cast to ListView, so this adapter can only be attached to a ListView.
        ListView listView = (ListView)parent;
        // Only the very first row of a list without header views also gets top padding; every
        // other row gets bottom spacing only.
        if(listView.getHeaderViewsCount() > 0 || position != 0) {
            viewHolder.itemRoot.setPadding(0, 0, 0, smallPadding);
        } else {
            viewHolder.itemRoot.setPadding(0, smallPadding, 0, smallPadding);
        }

        OrderItem order = orders.get(position);
        // With both customerTel and turnNum the phone line uses the customer_and_turn format, and
        // with only customerTel it shows the number. Otherwise it is cleared, so a recycled row
        // keeps no old number.
        if(TextUtils.isEmpty(order.customerTel) || TextUtils.isEmpty(order.turnNum)) {
            if(!TextUtils.isEmpty(order.customerTel)) {
                viewHolder.phoneText.setText(order.customerTel);
            } else {
                viewHolder.phoneText.setText("");
            }
        } else {
            viewHolder.phoneText.setText(String.format(context.getString(R.string.customer_and_turn),order.customerTel,order.turnNum));
        }

        // Platform type 2 switches the row to grouped-order style: the phone is hidden, the group
        // count is highlighted in red inside the platform text, and the contact button is
        // relabeled to open the express list.
        if(shop != null && shop.shopPlatformType == 2) {
            // 聚合订单状态调整
            viewHolder.platformIcon.setImageResource(R.drawable.ic_dwd_24);
            viewHolder.phoneText.setVisibility(View.GONE);
            viewHolder.platformText.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.red),
                    context.getString(R.string.group_order_count,String.valueOf(order.groupOrderCount)),String.valueOf(order.groupOrderCount)));
            viewHolder.contactText.setText(context.getString(R.string.express_list));
            // loadScaledDrawable sets the bounds that setCompoundDrawables needs in order to draw
            // the icon.
            viewHolder.contactText.setCompoundDrawables(loadScaledDrawable(R.drawable.ic_express_list),null,null,null);
        } else {
            viewHolder.platformIcon.setImageResource(R.drawable.ic_platform_24);
            viewHolder.phoneText.setVisibility(View.VISIBLE);
            viewHolder.platformText.setText(order.platformDesc);
            viewHolder.contactText.setText(context.getString(R.string.homepage_contact_customer));
            viewHolder.contactText.setCompoundDrawables(loadScaledDrawable(R.drawable.ic_customer_normal),null,null,null);
        }

        // The cancel text is rebuilt even when hidden, so it is current whenever it becomes
        // visible.
        viewHolder.cancelText.setVisibility(order.cancelCount == 0 ? View.GONE : View.VISIBLE);
        viewHolder.cancelText.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.red),
                context.getString(R.string.order_cancel_count,String.valueOf(order.cancelCount)),String.valueOf(order.cancelCount)));

        // The order id is carried on the tip touch view's tag; TipClickListener reads it back to
        // clear that order's stored status.
        viewHolder.tipTouchView.setTag(order.orderId);

        viewHolder.superiorMark.setVisibility(order.superiorShowed ?
                View.VISIBLE : View.GONE);

        // The existing bottom padding is kept while the left padding is recomputed below.
        int bottomPadding = viewHolder.serialText.getPaddingBottom();
        if(TextUtils.isEmpty(order.serialId)) {
            viewHolder.serialText.setText("");
            viewHolder.serialText.setPadding(0, 0, 0, bottomPadding);
        } else {
            // resizeKeyword receives the serial text, "#" and 20dp in pixels; the left padding is
            // zero beside the superior mark and smallPadding otherwise.
            viewHolder.serialText.setText(KeywordUtil.resizeKeyword(
                    context.getString(R.string.release_order_item_serial,order.serialId),
                    "#",DisplayUtil.dip2px(context,20)));
            viewHolder.serialText.setPadding(order.superiorShowed ? 0 : smallPadding, 0, 0, bottomPadding);
        }
        viewHolder.distanceText.setText(order.distance);

        viewHolder.addressText.setText(order.address);

        if(order.isAddExtraFee){
            viewHolder.addFeeIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.addFeeIcon.setVisibility(View.GONE);
        }

        // Both feeIcon and canShowTip are set again in each branch; canShowTip later tells
        // TipClickListener whether a tap should close the timeout tip.
        Drawable feeIcon = arrowIcon;
        boolean canShowTip = false;
        // Grouped-order shops always take this first branch, so they never get the minutes display
        // or the timeout tip from this block.
        if (order.sinceOrdered < threshold || (shop != null && shop.shopPlatformType == 2)) {
            feeIcon = arrowIcon;
            viewHolder.feeText.setTextColor(grayColor);
            viewHolder.feeText
                    .setText(context.getString(R.string.release_order_item_seconds));
            viewHolder.tipLayout.setVisibility(View.GONE);
        } else {
            feeIcon = arrowIconDisabled;
            viewHolder.feeText.setTextColor(orangeColor);
            // Minutes round up: a sinceOrdered of 125 gives 2 with a remainder of 5, so 3 is
            // shown, while 120 gives exactly 2.
            int min = order.sinceOrdered / 60;
            int secs = order.sinceOrdered % 60;
            if(secs != 0){
                min = min + 1;
            }
            String formatTime = context.getString(R.string.release_order_item_min,String.valueOf(min));
            String formatTimeUnit = context.getString(
                    R.string.release_order_item_seconds);

            // smallPadding is passed as the unit size and largePadding as the main size, and
            // buildSpannable uses both as absolute pixel text sizes.
            viewHolder.feeText.setText(buildSpannable(formatTime,
                    formatTimeUnit, smallPadding, largePadding));
            // closeShow is set by markClosed when the tip is dismissed, so a dismissed order keeps
            // its timeout tip hidden on later binds.
            if(!order.closeShow) {
                viewHolder.tipMessage.setText(context.getString(R.string.tip_accept_order_timeout));
                viewHolder.tipLayout.setVisibility(View.VISIBLE);
                canShowTip = true;
            } else {
                viewHolder.tipLayout.setVisibility(View.GONE);
                canShowTip = false;
            }
        }

        String key = order.orderId;
        // A stored value of 1 forces the tip open even when the timeout block hid it; any other
        // value leaves the visibility set above.
        int hasTip = ShareStoreHelper.getInt(context,
                key + "_status");
        if(viewHolder.tipLayout.getVisibility() != View.VISIBLE) {
            viewHolder.tipLayout.setVisibility(hasTip == 1 ? View.VISIBLE :
                    View.GONE);
        }

        boolean hasTag = false;
        // When both apply, the reconfirm message replaces the timeout message, and hasTag tells
        // the tip listener to reset the stored value.
        if(hasTip == 1)
        {
            viewHolder.tipMessage.setText(context.getString(R.string.tip_reconfirm));
            hasTag = true;
        }

        viewHolder.feeText.setCompoundDrawables(feeIcon, null, null, null);

        // New listeners are made on every bind so each one captures this row's current position;
        // one OrderClickListener class tells the three areas apart by view id.
        viewHolder.itemRoot.setOnClickListener(new OrderClickListener(position));

        viewHolder.contactLayout.setOnClickListener(new OrderClickListener(position));

        viewHolder.feeLayout.setOnClickListener(new OrderClickListener(position));

        // canShowTip and hasTag are captured as they stand at bind time; the list must be rebound
        // for a tap to see newer values.
        viewHolder.tipTouchView.setOnClickListener(
                new TipClickListener(position,
                        viewHolder.tipLayout,
                        canShowTip, hasTag));

        return convertView;
    }

    private Drawable loadScaledDrawable(int src) {
        // Bounds come from the drawable's minimum size, which setCompoundDrawables needs to draw
        // it.
        Drawable drawable = context.getResources().getDrawable(src);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        return drawable;
    }

    class OrderClickListener implements View.OnClickListener {
        int position = 0;

        private OrderClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatch is by the clicked view's id, so ids other than the three listed do nothing.
            switch (v.getId()) {
                case R.id.homepage_list_item_publish_root:
                    // The click event is logged only for platform type 0 shops, but the detail
                    // screen opens for every type.
                    if(shop != null && shop.shopPlatformType == 0){
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_PUBLISHING_ORDER_CLICK);
                    }
                    openOrderDetail(position);
                    break;

                case R.id.release_order_item_contact_customer:
                    // For grouped-order shops the contact area opens the express list; for all
                    // others it logs the event and dials the customer.
                    if(shop != null && shop.shopPlatformType == 2){
                        openExpressList(position);
                    } else {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_PUBLISHING_ORDER_CONTACT_COSTOMER_CLICK);
                        callCustomer(position);
                    }
                    break;

                case R.id.release_order_item_add_fee:
                    if(shop != null && shop.shopPlatformType == 0){
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_DISPATCHING_ORDER_FEE_CLICK);
                    }
                    openAddExtraFee(position);
                    break;
            }
        }
    }

    class TipClickListener implements View.OnClickListener {
        int position = 0;
        View tipView;
        boolean showTip;
        boolean hasTag;

        private TipClickListener(int position,View tip,boolean show,boolean hasTag) {
            this.position = position;
            this.tipView = tip;
            this.showTip = show;
            this.hasTag = hasTag;
        }

        @Override
        public void onClick(View v) {
            // showTip and hasTag are checked independently, so one tap can close the timeout tip,
            // clear the stored status, or do both.
            if(v.getId() == R.id.release_order_item_tip_touch) {
                if(showTip) {
                    tipView.setVisibility(View.GONE);
                    // Persists the dismissal through closeShow, so the timeout tip stays hidden
                    // after rebinding.
                    markClosed(position);
                }

                if(hasTag) {
                    Object tag = v.getTag();
                    // The tag is the orderId set in getView. Writing 0 under its "_status" key and
                    // calling notifyDataSetChanged rebinds the rows, so the reconfirm tip no
                    // longer shows.
                    if(tag != null && tag instanceof  String) {
                        String key = (String)tag;
                        ShareStoreHelper.putInt(context,key+ "_status",0);
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 打开配送单列表
     * @param position
     */
    private void openExpressList(int position) {
        OrderItem orderItem = getOrderItem(position);
        // A position at or past the end yields null from getOrderItem and is ignored.
        if (orderItem == null) {return;}
        Intent intent = new Intent(context, ExpressListInDetailActivity.class);
        intent.putExtra("order_group_id", orderItem.groupId);
        context.startActivity(intent);
    }

    /** 打开单条订单或者组合订单详情 */
    private void openOrderDetail(int position) {
        OrderItem orderItem = getOrderItem(position);
        if (orderItem == null) return;
        // The next lines cast the context to HomePageActivity, so this adapter must be created
        // with that activity; the result returns to it under request code 10041.
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderItem.orderId);
        intent.putExtra("group_order_id_key", orderItem.groupId);
        ((HomePageActivity)context).startActivityForResult(intent,
                10041);
    }

    private void openAddExtraFee(int position) {
        OrderItem orderItem = getOrderItem(position);
        if (orderItem == null) return;
        Intent intent = new Intent(context, AddExtraFeeActivity.class);
        intent.putExtra("ORDER_ID", orderItem.orderId);
        intent.putExtra("ORDER_USED_TIP_COUPON", orderItem.useTipCoupon);
        intent.putExtra("ORDER_HAD_ADD_EXTRA_FEE", String.valueOf(orderItem.extraFee));
        intent.putExtra("order_group_id",orderItem.groupId);
        // Sends the count of orders still active in the group: for example, 5 grouped with 1
        // cancelled and 1 abnormal gives 3.
        intent.putExtra("group_order_count",orderItem.groupOrderCount - orderItem.cancelCount - orderItem.abnormalCount);
        intent.putExtra("add_extra_fee_from",1);
        ((HomePageActivity)context).startActivityForResult(intent,
                10035);
    }

    private void callCustomer(int position) {
        OrderItem orderItem = getOrderItem(position);
        if (orderItem == null) return;
        AppEngine.dialOrDefault(context, orderItem.customerTel);
    }

    /**
     * 标记该订单的超时提示已关闭
     * @param position
     */
    private void markClosed(int position) {
        // Uses the same bounds check as getOrderItem, then marks the order in memory and saves its
        // id through AccountEngine.
        if(orders != null && position < orders.size()) {
            if(orders.get(position) == null) { return; }
            orders.get(position).closeShow = true;
            AccountEngine.saveReleaseOrder(context, orders.get(position).orderId);
        }
    }

    /**
     * The first formatStringUnit.length() characters of formatString get formatStringSize, and the
     * rest get formatStringUnitSize. For example, a 2-character unit and a 5-character string size
     * characters 0–2 with formatStringSize and 2–5 with formatStringUnitSize. setSpan throws if
     * formatString is shorter than formatStringUnit.
     */
    public Spannable buildSpannable(String formatString, String formatStringUnit,
                                    int formatStringUnitSize, int formatStringSize) {
        int start = 0;
        int formatStringEnd = formatStringUnit.length();
        int formatStringUnitEnd = formatString.length();

        Spannable spannable = new SpannableString(formatString);
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge does not take
        // the size.
        spannable.setSpan(new AbsoluteSizeSpan(formatStringSize), start,
                formatStringEnd, 33);
        spannable.setSpan(new AbsoluteSizeSpan(formatStringUnitSize),
                formatStringEnd, formatStringUnitEnd, 33);

        return spannable;
    }


    /**
     * 释放中的订单
     * @param position
     * @return
     */
    public OrderItem getOrderItem(int position) {
        // Returns null when orders is null or when position is at or past its size.
        if(orders != null && position < orders.size()) {
            return orders.get(position);
        }

        return null;
    }

    /**
     * Cached in each row's tag, so recycled rows reuse these lookups instead of searching the
     * layout again.
     */
    public class ViewHolder {
        public RelativeLayout itemRoot; //整体View容器
        public RelativeLayout headerRow; // 第一行
        public TextView serialText; //流水号
        public TextView platformText; //平台
        public TextView addFeeIcon; //加小费
        public TextView distanceText; //距离
        public TextView addressText; // 收货地址
        public TextView phoneText; // 电话
        public LinearLayout contactLayout; // 联系客户布局
        public TextView contactText; //联系客户文字
        public LinearLayout feeLayout; //加小费布局
        public TextView feeText; // 已发布，加小费等文字
        public View tipLayout;//提示布局
        public View tipTouchView; // 提示点击区域
        public View superiorMark; // 置顶的标示
        public TextView tipMessage; // 提示文字
        public View divider; // 分割线
        public ImageView platformIcon; //平台图标
        public TextView cancelText; //取消订单数
    }

}
