/*
 * Backs a ListView of exception orders on the shop home page: getView binds each OrderItem into a
 * recycled row and wires two click paths. The republish button first checks a stored ban flag,
 * then asks for confirmation, then runs the single shared rpcExecutor with the row's order id and
 * group id. On success the executor's callbacks toast and post REFRESH_ORDER_LIST on the EventBus;
 * on error they alert or toast and post REFRESH_CURRENT_TAB. Tapping the row body opens
 * OrderDetailActivity for a result. The saved Shop is read once in the constructor, so its
 * platform type picks the row style for the adapter's whole lifetime.
 */
package com.selraro.merchant.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.NotificationActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.financial.RechargeActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.CustomDialog;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.MapsEvent;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.OrderItem;
import com.selraro.merchant.rpc.RpcExcutor;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ExceptionOrderAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Held by reference, not copied, so a caller that changes this list must call
     * notifyDataSetChanged for the rows to follow.
     */
    private ArrayList<OrderItem> orderItems;

    /**
     * Must be a HomePageActivity at runtime, because openOrderDetail casts it to start the detail
     * screen for a result.
     */
    private BaseActivity activity;

    int textColor;
    int highlightColor;
    int spacing = 4;

    int largeIndent;
    int smallIndent;

    Drawable primaryIcon;
    Drawable secondaryIcon;

    String toastMessage;

    int serialRightPadding = 8;

    /**
     * Built once by initRpcExecutor and reused by the republish confirm of every row.
     */
    private RpcExcutor<SuccessResult> rpcExecutor;

    /**
     * Read once from saved account data. shopPlatformType 2 switches rows to the group-order
     * style, and 0 enables the row-click log event. When it is null, rows use the default style
     * and no click event is logged.
     */
    private Shop shop;

    public ExceptionOrderAdapter(BaseActivity activity, ArrayList<OrderItem> orderItems) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.orderItems = orderItems;

        textColor = Color.parseColor("#666666");
        highlightColor = Color.parseColor("#fe751a");

        spacing = DisplayUtil.dip2px(activity, 4);
        largeIndent = DisplayUtil.dip2px(activity, 14);
        smallIndent = DisplayUtil.dip2px(activity, 10);

        primaryIcon = activity.getResources().getDrawable(R.drawable.distance_icon);
        secondaryIcon = activity.getResources().getDrawable(R.drawable.tel_icon);

        toastMessage = activity.getResources().getString(R.string.republish_finish);

        // A Drawable has empty bounds until they are set, so each icon is sized here to its
        // minimum width and height; the null checks cover a failed resource lookup.
        if (primaryIcon != null) {
            primaryIcon.setBounds(0, 0, primaryIcon.getMinimumWidth(), primaryIcon.getMinimumHeight());
        }
        if (secondaryIcon != null) {
            secondaryIcon.setBounds(0, 0, secondaryIcon.getMinimumWidth(), secondaryIcon.getMinimumHeight());
        }

        serialRightPadding = DisplayUtil.dip2px(activity, 4);

        shop = AccountEngine.getSavedShop(activity);

        initRpcExecutor(activity);
    }

    /**
     * One executor is shared by every row. excute reads args[0] as the order id and args[1] as the
     * group id, so start must pass them in that order.
     */
    private void initRpcExecutor(final BaseActivity activity){
        rpcExecutor = new RpcExcutor<SuccessResult>(activity, 0) {
            @Override
            public void excute(Object... args) {
                rpcApi.replaceOrder(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(),
                        (String) args[0], (String) args[1], this);
            }

            @Override
            public void onRpcFinish(SuccessResult result, Object... args) {
                // Base handling runs first. Then a toast shows the republish-finished text, and a
                // list-refresh event tells subscribers to reload the orders.
                super.onRpcFinish(result, args);

                activity.toastWithImage(toastMessage, 1);
                EventBus.getDefault().post(new MapsEvent(null, EventEnum.REFRESH_ORDER_LIST));
            }

            @Override
            public void onRpcException(int errorcode, String errmessage, Object... args) {
                super.onRpcException(errorcode, errmessage, args);

                // Error code 3012 gets a two-button alert whose confirm opens RechargeActivity
                // with is_jump_to_wallet set; the alert falls back to the network-exception text
                // when the server message is empty. Any other code only toasts the message.
                if (errorcode == 3012) {
                    activity.customAlert(activity.getString(R.string.notice), TextUtils.isEmpty(errmessage) ? activity.getString(R.string.network_exception) : errmessage, activity.getString(R.string.charge_immediately), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.putExtra("is_jump_to_wallet", true);
                            intent.setClass(activity, RechargeActivity.class);
                            activity.startActivity(intent);
                        }
                    }, activity.getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.dismissAlertDialog();
                        }
                    }, true);
                } else {
                    activity.toast(errmessage);
                }

                // Posted after every error, once the alert or toast is shown, so the current tab
                // reloads after any failed republish.
                EventBus.getDefault().post(new MapsEvent(null, EventEnum.REFRESH_CURRENT_TAB));
            }
        };
    }

    public int getCount() {

        return orderItems.size();
    }

    public Object getItem(int index) {

        return orderItems.get(index);
    }

    public long getItemId(int index) {

        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return index;
    }

    public View getView(final int index, View v, ViewGroup parent) {

        ViewHolder holder;
        final OrderItem item;

        // Child views are looked up only when a row is inflated; a recycled view reuses the holder
        // kept in its tag.
        if (v == null) {
            holder = new ViewHolder();
            v = inflater.inflate(R.layout.pending_order_item, null);
            holder.itemLayout = (RelativeLayout) v
                    .findViewById(R.id.item_rl);
            holder.contentLayout = (RelativeLayout) v
                    .findViewById(R.id.content_rl);
            holder.serialText = (TextView) v.findViewById(R.id.serialno_txtv);
            holder.platformText = (TextView) v
                    .findViewById(R.id.platform_txtv);
            holder.titleText = (TextView) v.findViewById(R.id.title_txtv);
            holder.distanceText = (TextView) v
                    .findViewById(R.id.distance_txtv);
            holder.addressText = (TextView) v
                    .findViewById(R.id.address_txtv);
            holder.telText = (TextView) v.findViewById(R.id.usertel_txtv);
            holder.superiorBadge = v.findViewById(R.id.superior_badge);
            holder.republishButton = v.findViewById(R.id.republish_btnll);
            holder.iconView = (ImageView) v.findViewById(R.id.icon_imgv);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // Margins are reset on every bind because recycled rows keep their old params. When the
        // list has a header, index 0 gets 10dp sides with a 0 top, and every other row gets 10dp
        // on sides and top. parent must be a ListView for the cast.
        RelativeLayout.LayoutParams rllps = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        if (((ListView)parent).getHeaderViewsCount() > 0 && index == 0) {
            rllps.setMargins(DisplayUtil.dip2px(activity, 10), 0, DisplayUtil.dip2px(activity, 10), 0);
        } else {
            rllps.setMargins(DisplayUtil.dip2px(activity, 10), DisplayUtil.dip2px(activity, 10), DisplayUtil.dip2px(activity, 10), 0);
        }
        holder.contentLayout.setLayoutParams(rllps);

        item = orderItems.get(index);

        /**
         * 2:群组
         */
        if (shop != null && shop.shopPlatformType == 2) {
            // Group shops hide the phone line, show the products icon and fill number_of_orders
            // with the count highlighted in app_color; for example, a groupOrderCount of 3
            // highlights "3". Both branches set all three views, so a recycled row never keeps the
            // other style.
            holder.telText.setVisibility(View.GONE);
            holder.iconView.setImageResource(R.drawable.products_icon);
            holder.platformText.setText(KeywordUtil.highlightKeyword(activity.getResources().getColor(
                            R.color.app_color), activity.getString(R.string.number_of_orders,
                    String.valueOf(item.groupOrderCount)),
                    String.valueOf(item.groupOrderCount)));
        } else {
            // Every other platform type, and a null shop, show the address marker, the phone line
            // and the platform description.
            holder.iconView.setImageResource(R.drawable.address_marker_icon);
            holder.telText.setVisibility(View.VISIBLE);
            holder.platformText.setText(item.platformDesc);
        }

        holder.superiorBadge
                .setVisibility(item.superiorShowed ? View.VISIBLE : View.GONE);

        holder.distanceText.setText(item.distance);

        holder.addressText.setText(item.address);

        // The existing bottom padding is kept. Left padding is 0 when the superior badge shows and
        // smallIndent otherwise, and right padding is added only when a serial id is shown.
        int serialPaddingBottom = holder.serialText.getPaddingBottom();
        if (TextUtils.isEmpty(item.serialId)) {
            holder.serialText.setText("");
            holder.serialText.setPadding(item.superiorShowed ? 0 : smallIndent,
                    0, 0, serialPaddingBottom);
        } else {
            // The take_serial_id text is passed through resizeKeyword with the "#" keyword and a
            // 20dp size before binding.
            holder.serialText.setText(KeywordUtil.resizeKeyword(activity.getString(R.string.take_serial_id, item.serialId),
                    "#", DisplayUtil.dip2px(activity, 20)));
            holder.serialText.setPadding(item.superiorShowed ? 0 : smallIndent,
                    0, serialRightPadding, serialPaddingBottom);
        }

        // Phone and turn number are joined through tel_num_text only when both exist. A phone
        // alone is shown bare, and a missing phone clears the text even when turnNum is set.
        if (!TextUtils.isEmpty(item.customerTel)
                && !TextUtils.isEmpty(item.turnNum)) {
            holder.telText.setText(String.format(activity.getString(R.string.tel_num_text), item.customerTel, item.turnNum));
        } else if (!TextUtils.isEmpty(item.customerTel)) {
            holder.telText.setText(item.customerTel);
        } else {
            holder.telText.setText("");
        }

        /**
         * 重新发布订单点击事件
         */

        holder.republishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The ban flag and message come from ShareStoreHelper storage. When the flag is
                // set, an alert whose button opens NotificationActivity is shown, and the flow
                // returns before any confirm dialog.
                boolean isBanOrder = ShareStoreHelper.getBoolean(view.getContext(), "key_is_banned_order");
                String bannedMsg = ShareStoreHelper.getString(view.getContext(), "key_banned_order_msg");
                if (isBanOrder) {
                    new DwdAlertDialog.Builder(view.getContext()).setTitle("无法使用").setMessage(bannedMsg).setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            view.getContext().startActivity(new Intent(view.getContext(), NotificationActivity.class));
                        }
                    }).show();
                    return;
                }

                CustomDialog.showSimpleDialog(
                        activity,
                        activity.getString(R.string.notice),
                        activity.getString(R.string.fill_saved_content),
                        activity.getString(R.string.cancel),
                        activity.getString(R.string.confirm),
                        null,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CustomDialog.dismissDialog();

                                SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_ABNORMAL_REPUBLISH_CLICK);
                                // Order id comes first and group id second, the order excute reads
                                // them in. The item is the final value captured at bind time, so
                                // the request targets the order this row showed when it was bound.
                                rpcExecutor.start(item.orderId, item.groupId);
                            }
                        });
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only platform type 0 logs the click event; the detail screen opens for every
                // type.
                if (shop != null && shop.shopPlatformType == 0) {
                    SpiderLogAgent.reportLogEvent(LogEvent.SHOP_HOMEPAGE_ABNORMAL_ORDER_CLICK);
                }
                openOrderDetail(item);
            }
        });

        return v;
    }

    /**
     * Puts the order id under ORDER_ID and the group id under group_order_id_key, then starts the
     * screen through HomePageActivity with request code 10041, so the result returns to that
     * activity. A null item does nothing.
     */
    private void openOrderDetail(OrderItem item) {

        if (item == null)
            return;

        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", item.orderId);
        intent.putExtra("group_order_id_key", item.groupId);
        ((HomePageActivity) activity).startActivityForResult(intent, 10041);
    }

    /**
     * Opens the detail screen only for clicks whose view id is item_rl. item and adapter must both
     * be assigned before the listener is attached.
     */
    class OrderClickListener implements View.OnClickListener {
        OrderItem item;
        ExceptionOrderAdapter adapter;

        public void onClick(View v) {

            if (v.getId() == R.id.item_rl) {
                adapter.openOrderDetail(this.item);
            }
        }
    }

    /**
     * Caches a row's child views so getView finds them only once per inflated row.
     */
    public class ViewHolder {
        public TextView serialText;
        public TextView platformText;

        public TextView titleText;
        public TextView distanceText;
        public TextView addressText;
        public TextView telText;
        public RelativeLayout itemLayout;
        public RelativeLayout contentLayout;
        public View republishButton;
        public View superiorBadge;
        public ImageView iconView;
    }

}
