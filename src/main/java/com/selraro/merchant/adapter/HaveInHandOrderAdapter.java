/*
 * Fills a ListView with in-progress orders, one row per OrderItem inflated from
 * adapter_have_in_hand and reused through a ViewHolder kept as the row's tag. getView sets the
 * row's texts, badges and two action labels. The labels depend on the order's orderStatus (5, 10
 * or anything else) and on whether the saved shop has shopPlatformType 2. Taps on the main,
 * express and left-action layouts go to OrderClickListener, which looks the order up again by
 * position when tapped. From the same status and platform checks it opens a screen, dials a number
 * or calls the SupplementListener. The shop is read once in the constructor, so an adapter already
 * built does not see later changes to the saved shop.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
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
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

/**
 * 进行中的订单列表
 */
public class HaveInHandOrderAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Held by reference, not copied, so the caller's edits show after notifyDataSetChanged;
     * getCount and getView call it without a null check, unlike getOrderItem.
     */
    private ArrayList<OrderItem> orders;
    /**
     * Optional; onClick checks it for null before each callback, so without it the supplement and
     * send-message taps do nothing.
     */
    private SupplementListener supplementListener;
    /**
     * Read once when the adapter is built and may be null; every use checks for null before
     * reading shopPlatformType, and a null shop takes the same branches as a shop whose type is
     * not 2 (or not 0 for logging).
     */
    private Shop shop;
    int spacing = 8;            // 间隔
    private int padding = 10;          // 内部边距

    /**
     * Callbacks fired from the left action layout: onSupplement for status 10 when the supplement
     * flag is on, onSendMessage when sendMsgShowed is set and no message was sent yet.
     */
    public interface SupplementListener {
        void onSupplement(int riderId);

        void onSendMessage(String orderId, String msgCharge);
    }

    public HaveInHandOrderAdapter(Context context, ArrayList<OrderItem> orders) {
        MethodBeat.i(5058);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.orders = orders;
        // Both field defaults are replaced by dp values converted to pixels for this screen:
        // spacing becomes 4dp, not the initializer's 8, and padding becomes 10dp.
        spacing = DisplayUtil.dpToPx(context, 4.0F);
        padding = DisplayUtil.dpToPx(context, 10.0F);
        shop = AccountEngine.getSavedShop(context);
        MethodBeat.o(5058);
    }

    public void setSupplementListener(SupplementListener listener) {
        this.supplementListener = listener;
    }

    @Override
    public int getCount() {
        // Each MethodBeat.i in this class is paired with MethodBeat.o using the same number before
        // every return, including the early returns, so a new return path needs its own o call.
        MethodBeat.i(5059);
        int len = orders.size();
        MethodBeat.o(5059);
        return len;
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply its index, so ids are not stable across list changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(5060);
        // Unlike getOrderItem, an index outside the list reaches ArrayList.get and throws
        // IndexOutOfBoundsException.
        Object order = orders.get(position);
        MethodBeat.o(5060);
        return order;
    }

    /**
     * Reassigned on every getView call to the holder of the row being bound; it carries no meaning
     * outside one getView call.
     */
    private ViewHolder holder = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5061);
        View view = convertView;
        // A null convertView means a fresh row: its child views are looked up once and cached in
        // the holder stored as the tag, and later reuses read them back from the tag.
        if (view == null) {
            holder = new ViewHolder();

            view = inflater.inflate(R.layout.adapter_have_in_hand, null);

            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
            holder.infoLayout = (RelativeLayout) view.findViewById(R.id.info_layout);
            holder.serialIdText = (TextView) view.findViewById(R.id.serial_text);
            holder.platformText = (TextView) view.findViewById(R.id.platform_text);
            holder.distanceText = (TextView) view.findViewById(R.id.distance_text);
            holder.extraFeeTag = (TextView) view.findViewById(R.id.tip_fee_tag);
            holder.addressText = (TextView) view.findViewById(R.id.address_text);
            holder.telText = (TextView) view.findViewById(R.id.tel_text);
            holder.expressLayout = (LinearLayout) view.findViewById(R.id.express_layout);
            holder.leftActionText = (TextView) view.findViewById(R.id.left_action_text);
            holder.leftActionLayout = (LinearLayout) view.findViewById(R.id.left_action_layout);
            holder.rightActionText = (TextView) view.findViewById(R.id.right_action_text);
            holder.superiorView = view.findViewById(R.id.superior_view);
            holder.statusIcon = (ImageView) view.findViewById(R.id.status_icon);
            holder.contentView = view.findViewById(R.id.content_layout);
            holder.platformIcon = (ImageView) view.findViewById(R.id.iv_type);
            holder.badgeText = (TextView) view.findViewById(R.id.tv_badge);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The parent is cast to ListView, so this adapter only works inside one. The first row
        // gets padding above as well as below when the list has no header views; with headers, or
        // for any later row, only bottom padding is set. Both branches set all four sides, so a
        // reused row never keeps the other row's top padding.
        ListView listView = (ListView) parent;
        if (listView.getHeaderViewsCount() <= 0 && position == 0) {
            holder.mainLayout.setPadding(0, padding, 0, padding);
        } else {
            holder.mainLayout.setPadding(0, 0, 0, padding);
        }

        // 处理数据
        OrderItem order = orders.get(position);

        // 客户手机号, 及转单号
        if(!TextUtils.isEmpty(order.customerTel) && !TextUtils.isEmpty(order.turnNum)) {
            holder.telText.setText(String.format(context.getString(R.string.tel_display_with_turn_num), order.customerTel, order.turnNum));
        }else if (!TextUtils.isEmpty(order.customerTel)) {
            holder.telText.setText(order.customerTel);
        } else {
            holder.telText.setText("");
        }

        // 订单编号, 协助中提示
        int bottomPadding = holder.serialIdText.getPaddingBottom();
        if (TextUtils.isEmpty(order.serialId)) {
            holder.serialIdText.setText("");
            holder.serialIdText.setPadding(0, 0, 0, bottomPadding);
        } else {
            // The text marked with "#" is handed to KeywordUtil.resizeKeyword with a 20dp size.
            holder.serialIdText.setText(KeywordUtil.resizeKeyword(context.getString(R.string.order_serial_id_display, order.serialId), "#", DisplayUtil.dpToPx(context, 20.0F)));
            holder.serialIdText.setPadding(order.superiorShowed ? 0 : padding, 0, 0, bottomPadding);
        }
        // 来源及平台类型
        if(shop != null && shop.shopPlatformType == 2){
            holder.platformIcon.setImageResource(R.drawable.bg_tags);
            holder.telText.setVisibility(View.GONE);
            holder.platformText.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.fragment_primary_green), context.getString(R.string.multi_area_group_display, String.valueOf(order.groupOrderCount)), String.valueOf(order.groupOrderCount)));
        } else {
            holder.platformIcon.setImageResource(R.drawable.bg_type);
            holder.platformText.setText(order.platformDesc);
            holder.telText.setVisibility(View.VISIBLE);
        }
        // 角标数目
        if (order.cancelCount > 0 && order.abnormalCount > 0) {
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setText(KeywordUtil.highlightKeywords(context.getResources().getColor(R.color.fragment_primary_green), context.getString(R.string.badge_text_max, String.valueOf(order.cancelCount), String.valueOf(order.abnormalCount)), new String[]{String.valueOf(order.cancelCount), String.valueOf(order.abnormalCount)}));
        } else if ((order.cancelCount > 0)) {
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.fragment_primary_green), context.getString(R.string.cancel_badge_text, String.valueOf(order.cancelCount)), String.valueOf(order.cancelCount)));
        } else if (order.abnormalCount > 0) {
            holder.badgeText.setVisibility(View.VISIBLE);
            holder.badgeText.setText(KeywordUtil.highlightKeyword(context.getResources().getColor(R.color.fragment_primary_green), context.getString(R.string.ab_badge_text, String.valueOf(order.abnormalCount)), String.valueOf(order.abnormalCount)));
        } else {
            holder.badgeText.setVisibility(View.GONE);
        }

        // 协助中
        holder.superiorView.setVisibility(order.superiorShowed ? View.VISIBLE : View.GONE);

        // 距离
        holder.distanceText.setText(order.distance);
        // 地址
        holder.addressText.setText(order.address);

        // Visibility is set both ways so a reused row does not keep the tag from an earlier order.
        if (order.isAddExtraFee) {
            holder.extraFeeTag.setVisibility(View.VISIBLE);
        } else {
            holder.extraFeeTag.setVisibility(View.GONE);
        }

        // 主要操作举例排列
        if (order.orderStatus == 5) { // 未被骑手接单
            holder.statusIcon.setVisibility(View.GONE);
            if (shop != null && shop.shopPlatformType == 2) {
                holder.leftActionText.setText(context.getString(R.string.contact_rider));
                holder.leftActionText.setCompoundDrawables(loadDrawable(R.drawable.icon_contact_rider), null, null, null);
                holder.rightActionText.setText(context.getString(R.string.cancel));
                holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.cancel), null, null, null);
            } else {
                holder.leftActionText.setText(context.getString(R.string.cancel));
                holder.leftActionText.setCompoundDrawables(loadDrawable(R.drawable.cancel), null, null, null);
                holder.rightActionText.setText(context.getString(R.string.publish));
                holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.icon_publish), null, null, null);
            }
        } else if (order.orderStatus == 10) { // 骑手配送中
            holder.statusIcon.setVisibility(View.VISIBLE);

            if (shop != null && shop.shopPlatformType == 2) {
                holder.statusIcon.setImageResource(R.drawable.pickuped_icon);
                holder.leftActionText.setText(context.getString(R.string.contact_rider));
                holder.leftActionText.setCompoundDrawables(loadDrawable(R.drawable.icon_contact_rider), null, null, null);
                holder.rightActionText.setText(context.getString(R.string.cancel));
                holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.cancel), null, null, null);
            } else {
                holder.statusIcon.setImageResource(R.drawable.picking_icon);
                holder.leftActionText.setText(context.getString(R.string.cancel));
                holder.leftActionText.setCompoundDrawables(loadDrawable(R.drawable.cancel), null, null, null);
                // 电话补单功能开通
                if (ShareStoreHelper.getBoolean(context, "supplementedOpened")) {
                    holder.rightActionText.setText(context.getString(R.string.supplemented));
                    holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.icon_supplemented), null, null, null);
                } else {
                    holder.rightActionText.setText(context.getString(R.string.contact_costmer));
                    holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.cancel), null, null, null);
                }
            }
        } else {
            holder.statusIcon.setVisibility(View.GONE);
            if (shop != null && shop.shopPlatformType == 2) {
                holder.statusIcon.setImageResource(R.drawable.pickuped_icon);
                holder.leftActionText.setText(context.getString(R.string.contact_rider));
                holder.leftActionText.setCompoundDrawables(loadDrawable(R.drawable.icon_contact_rider), null, null, null);
                holder.rightActionText.setText(context.getString(R.string.cancel));
                holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.cancel), null, null, null);
            } else {
                holder.leftActionText.setText(context.getString(R.string.cancel));
                holder.leftActionText.setCompoundDrawables(loadDrawable(R.drawable.cancel), null, null, null);
                // 发单短信功能开通
                if (order.sendMsgShowed) {
                    if (order.hasSendMsg) {
                        holder.rightActionText.setText(context.getString(R.string.sent_msg));
                        holder.rightActionText.setTextColor(context.getResources().getColor(R.color.scheduled_blue));
                        holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.cart_blue), null, null, null);
                    } else {
                        holder.rightActionText.setText(context.getString(R.string.send_msg));
                        holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.plain_notes), null, null, null);
                    }
                } else {
                    holder.rightActionText.setText(context.getString(R.string.contact_costmer));
                    holder.rightActionText.setCompoundDrawables(loadDrawable(R.drawable.cancel), null, null, null);
                }
            }
        }

        //设置监听
        holder.mainLayout.setOnClickListener(new OrderClickListener(position));
        holder.expressLayout.setOnClickListener(new OrderClickListener(position));
        holder.leftActionLayout.setOnClickListener(new OrderClickListener(position));

        MethodBeat.o(5061);
        return view;
    }

    /**
     * 获取icon通过资源id
     */
    private Drawable loadDrawable(int id) {
        MethodBeat.i(5062);
        Resources resource = context.getResources();
        Drawable drawable = resource.getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        MethodBeat.o(5062);
        return drawable;
    }

    public class ViewHolder {
        public RelativeLayout mainLayout;
        public RelativeLayout infoLayout;
        public TextView serialIdText;       // 订单编号
        public TextView platformText;      // 平台名称
        public TextView distanceText;      // 距离
        public TextView extraFeeTag;       // 加数
        public TextView badgeText;
        public TextView addressText;       // 送单地址
        public TextView telText;           // 客户电话
        public LinearLayout expressLayout;         // 快递状态
        public TextView leftActionText;
        public LinearLayout leftActionLayout;
        public TextView rightActionText;
        public View superiorView;
        public ImageView statusIcon;

        public View contentView;
        public ImageView platformIcon;
    }

    /**
     * Opens OrderDetailActivity with the order id and group id under the keys "ORDER_ID" and
     * "group_order_id_key"; does nothing when the position is past the end of the list.
     */
    private void openOrderDetail(int position) {
        MethodBeat.i(5063);
        OrderItem orderItem = getOrderItem(position);
        if (orderItem == null) {
            MethodBeat.o(5063);
            return;
        }
        Intent intent = new Intent(this.context, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderItem.orderId);
        intent.putExtra("group_order_id_key", orderItem.groupId);
        this.context.startActivity(intent);
        MethodBeat.o(5063);
    }

    /**
     * 拨打骑手电话
     */
    private void callRider(int position) {
        MethodBeat.i(5064);
        OrderItem orderItem = getOrderItem(position);
        if (orderItem == null) {
            MethodBeat.o(5064);
            return;
        }
        AppEngine.dialOrDefault(this.context, orderItem.riderTel);
        MethodBeat.o(5064);
    }

    /**
     * 拨打用户电话
     */
    private void callCustomer(int position) {
        MethodBeat.i(5065);
        OrderItem orderItem = getOrderItem(position);
        if (orderItem == null) {
            MethodBeat.o(5065);
            return;
        }
        AppEngine.dialOrDefault(this.context, orderItem.customerTel);
        MethodBeat.o(5065);
    }

    /**
     * Returns null when the list is null or the position is at or past its size. A negative
     * position is not checked and reaches ArrayList.get, which throws, so callers must pass
     * indexes from 0 up.
     */
    public OrderItem getOrderItem(int position) {
        MethodBeat.i(5066);
        if (orders != null && position < orders.size()) {
            OrderItem order = orders.get(position);
            MethodBeat.o(5066);
            return order;
        }
        MethodBeat.o(5066);
        return null;
    }

    /**
     * The context is cast to HomePageActivity, so this path needs an adapter built with that
     * activity; otherwise it throws ClassCastException. The extra fee travels as a String via
     * String.valueOf, and request code 10035 identifies this launch when the result comes back to
     * that activity.
     */
    private void openAddExtraFee(OrderItem orderItem) {
        MethodBeat.i(5067);
        if (orderItem == null) {
            MethodBeat.o(5067);
            return;
        }

        Intent intent = new Intent(context, AddExtraFeeActivity.class);
        intent.putExtra("ORDER_ID", orderItem.orderId);
        intent.putExtra("ORDER_HAD_ADD_EXTRA_FEE", String.valueOf(orderItem.extraFee));
        intent.putExtra("ORDER_USED_TIP_COUPON", orderItem.useTipCoupon);
        intent.putExtra("order_group_id", orderItem.groupId);


        intent.putExtra("add_extra_fee_from", 2);
        ((HomePageActivity) context).startActivityForResult(intent, 10035);
        MethodBeat.o(5067);
    }

    /**
     * One listener class serves all three clickable layouts; onClick tells them apart by view id
     * and reads the order fresh by the captured position.
     */
    class OrderClickListener implements View.OnClickListener {
        int position = 0;

        private OrderClickListener(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(5200);
            int id = v.getId();

            OrderItem orderItem = getOrderItem(position);
            // A position that is now past the list end, e.g. after orders shrank, makes the tap do
            // nothing.
            if (orderItem == null) {
                MethodBeat.o(5200);
                return;
            }

            if (id == R.id.main_layout) { // 查看订单详情
                // Logging here only happens for shopPlatformType 0 and statuses 5, 10 or 15, but
                // the detail screen opens for every order.
                if (shop != null && shop.shopPlatformType == 0) {
                    if (orderItem.orderStatus == 5) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_WAIT_ORDER_CLICK);
                    } else if (orderItem.orderStatus == 10 || orderItem.orderStatus == 15) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_DISPATCHING_ORDER_CLICK);
                    }
                }
                openOrderDetail(position);
            } else if (id == R.id.express_layout) {
                // Platform type 2 opens the express list for the order's group; every other case,
                // including a null shop, logs by status and dials the rider.
                if (shop != null && shop.shopPlatformType == 2) {
                    Intent intent = new Intent(context, ExpressListInDetailActivity.class);
                    intent.putExtra("order_group_id", orderItem.groupId);
                    context.startActivity(intent);
                } else {
                    if (orderItem.orderStatus == 5) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_WAIT_ORDER_CONTACT_RIDER_CLICK);
                    } else if (orderItem.orderStatus == 10 || orderItem.orderStatus == 15) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_DISPATCHING_ORDER_CONTACT_RIDER_CLICK);
                    }
                    callRider(position);
                }
            } else if (id == R.id.left_action_layout) {
                // The checks run in a fixed order: platform type 2 first, then status 5, then
                // status 10, then sendMsgShowed, and finally calling the customer. A type-2 shop
                // therefore always dials the rider whatever the status.
                if (shop != null && shop.shopPlatformType == 2) {
                    // 联系骑手
                    callRider(position);
                } else if (orderItem.orderStatus == 5) {
                    // 未被骑手接单
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_WAIT_ORDER_FEE_CLICK);
                    openAddExtraFee(orderItem);
                } else if (orderItem.orderStatus == 10) {
                    // 骑手配送中, 电话补单功能开通
                    if (ShareStoreHelper.getBoolean(context, "supplementedOpened")) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_WAIT_APPEND_CLICK);
                        if (supplementListener != null) {
                            supplementListener.onSupplement(orderItem.riderId);
                        }
                    } else {
                        callCustomer(position);
                    }
                } else if (orderItem.sendMsgShowed) {
                    // 发单短信功能开通
                    if (supplementListener != null && !orderItem.hasSendMsg) {
                        SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_DISPATCHING_ORDER_MESSAGE_CLICK);
                        supplementListener.onSendMessage(orderItem.orderId, orderItem.msgCharge);
                    }
                } else {
                    // 拨打客户电话
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_DISPATCHING_ORDER_CONTACT_COSTMER_CLICK);
                    callCustomer(position);
                }
            }
            MethodBeat.o(5200);
        }
    }
}
