/*
 * Lists order search results from a caller-supplied SearchOrderItem list, showing a formatted
 * serial id, the platform description, the address and a phone-tail line. Values that are the same
 * for every row are computed once in the constructor: the icon drawable, two dp-based paddings and
 * the saved shop. The shop's platform type then decides, for all rows, whether the phone line is
 * shown. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.SearchOrderItem;
import com.selraro.merchant.view.OnPositionClick;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;

import java.util.ArrayList;

public class SearchOrderAdapter extends BaseAdapter {
    /**
     * Right padding in pixels (8dp), applied only after a non-empty serial id.
     */
    int serialPaddingRight;
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's list. That list must be non-null,
     * because getCount reads its size directly.
     */
    private ArrayList<SearchOrderItem> items = new ArrayList<>();
    private OnPositionClick clickListener;
    private Drawable iconDrawable = null;
    private boolean showAction = false;
    private Shop shop;
    private int addressPadding;

    public SearchOrderAdapter(Context context, ArrayList<SearchOrderItem> items,
                              OnPositionClick clickListener, boolean showAction) {
        super();
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
        inflater = LayoutInflater.from(this.context);
        // Bounds are set to the drawable's minimum width and height so it has a size before it is
        // drawn.
        iconDrawable = context.getResources().getDrawable(R.drawable.search_order_icon);
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(),
                iconDrawable.getMinimumHeight());
        this.showAction = showAction;
        serialPaddingRight = DisplayUtil.dip2px(context, 8);
        // The saved shop is read once, so this adapter instance does not see later changes to it.
        shop = AccountEngine.getSavedShop(context);
        addressPadding = DisplayUtil.dip2px(context, 15);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.search_order_item_view, null);
            holder.serialIdView = (TextView) view.findViewById(R.id.serial_id);
            holder.platformView = (TextView) view.findViewById(R.id.platform);
            holder.addressView = (TextView) view.findViewById(R.id.shop_address);
            holder.phoneView = (TextView) view.findViewById(R.id.phone_length);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        SearchOrderItem item = items.get(position);
        // The existing bottom padding is kept, so only the right padding differs between the two
        // cases.
        final int bottom = holder.serialIdView.getPaddingBottom();
        // An empty serial id sets the right padding to 0. For example, at density 2 the padding
        // switches between 16px and 0.
        if (TextUtils.isEmpty(item.serialId)) {
            holder.serialIdView.setText("");
            holder.serialIdView.setPadding(0, 0, 0, bottom);
        } else {
            holder.serialIdView.setText(context.getString(R.string.order_serial_id_list, item.serialId));
            holder.serialIdView.setPadding(0, 0, serialPaddingRight, bottom);
        }
        holder.platformView.setText(item.platformDesc);
        holder.addressView.setText(item.address);
        // An empty phone shows the complaint_success_error string instead of the formatted phone
        // tail.
        if (TextUtils.isEmpty(item.phone)) {
            holder.phoneView.setText(context.getString(R.string.complaint_success_error));
        } else {
            holder.phoneView.setText(context.getString(R.string.complaint_success, item.phone));
        }

        // 平台类型为2时不显示尾号
        if (shop != null && shop.shopPlatformType == 2) {
            // For platform type 2 the phone line is hidden and the address gets 15dp of top and
            // bottom padding.
            holder.phoneView.setVisibility(View.GONE);
            holder.addressView.setPadding(0, addressPadding, 0, addressPadding);
        } else {
            holder.phoneView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Forwards a click to the adapter's clickListener along with the stored position. Both adapter
     * and position must be filled in before this listener is attached.
     */
    class PositionClick implements View.OnClickListener {

        SearchOrderAdapter adapter;
        int position;

        @Override
        public void onClick(View v) {
            this.adapter.clickListener.onClick(position);
        }

    }

    public class ViewHolder {
        public TextView serialIdView;
        public TextView platformView;
        public TextView addressView;
        public TextView phoneView;
    }
}
