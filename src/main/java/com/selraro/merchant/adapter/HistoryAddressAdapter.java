/*
 * Lists ShopAddress entries and picks the row layout by whether a search keyword was given.
 * Without one, adapter_history_address is used: it has a tag label for out-of-range or matched
 * addresses, and its address line is hidden. With a keyword, adapter_location_list_item_new is
 * used: the first occurrence of the keyword in the address name is colored with the highlight
 * color, the rest with the normal color, and the full address is shown below. The keyword is fixed
 * at construction, and each getView inflates a fresh row without using convertView.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

/**
 * 历史地址列表
 */
public class HistoryAddressAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The empty initializer is replaced by the constructor argument; getCount and getView call it
     * without a null check.
     */
    private ArrayList<ShopAddress> addresses = new ArrayList<>();
    private OnPositionClick listener;  // 列表点击监听
    private LatLng location;            // 地址的经纬度
    private int currentPosition = 0;
    /**
     * TextUtils.isEmpty treats null and "" alike, so either one selects the history layout and
     * turns off highlighting.
     */
    private String keyword = "";

    public interface OnPositionClick {
        public void onClick(int position);
    }

    public HistoryAddressAdapter(Context context, ArrayList<ShopAddress> addresses,
                                 OnPositionClick listener, String keyword) {
        MethodBeat.i(5234);
        this.context = context;
        this.addresses = addresses;
        this.listener = listener;
        this.keyword = keyword;
        inflater = LayoutInflater.from(this.context);
        highlightColor = Color.parseColor("#fe751a");
        normalColor = Color.parseColor("#666666");
        MethodBeat.o(5234);
    }

    @Override
    public int getCount() {
        MethodBeat.i(5235);
        int len = addresses.size();
        MethodBeat.o(5235);
        return len;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(5236);
        Object address = addresses.get(position);
        MethodBeat.o(5236);
        return address;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5237);
        // Every call inflates a new row and a new holder; convertView is never reused and the
        // holder is not stored as a tag.
        ViewHolder holder = new ViewHolder();
        View view = null;
        if (TextUtils.isEmpty(keyword)) {
            view = inflater.inflate(R.layout.adapter_history_address, null);

            holder.nameText = (TextView) view.findViewById(R.id.fullName);
            holder.addressText = (TextView) view.findViewById(R.id.description);
            holder.tagText = (TextView) view.findViewById(R.id.user_tag_text);
        } else {
            view = inflater.inflate(R.layout.adapter_location_list_item_new, null);

            holder.nameText = (TextView) view.findViewById(R.id.fullName);
            holder.addressText = (TextView) view.findViewById(R.id.description);
        }

        ShopAddress address = addresses.get(position);
        if (address != null) {
            String source = address.getAddrNm();
            // Only the first occurrence is colored. For example, source "Park Road Park" with
            // keyword "Park" gives start 0 and end 4, so no leading span, the highlight over 0–4
            // and the normal color over 4–14.
            if (source != null && !TextUtils.isEmpty(keyword) && source.contains(keyword)) {
                int start = source.indexOf(keyword);
                int end = start + keyword.length();
                Spannable spanned = new SpannableString(source);
                if (start != 0) {
                    spanned.setSpan(new ForegroundColorSpan(normalColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spanned.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int length = source.length();
                if (length != end) {
                    spanned.setSpan(new ForegroundColorSpan(normalColor), end, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                holder.nameText.setText(spanned);
            } else {
                // Without a match, the out-of-range or matchType styling applies. In keyword mode
                // this colors the name, but the tags are skipped because tagText is null.
                holder.nameText.setText(address.getAddrNm());
                // 是否大于配送范围
                if (address.isOutDistance()) {
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.black_with_transparent4));
                    if (holder.tagText != null) {
                        holder.tagText.setText(context.getString(R.string.out_distance));
                        holder.tagText.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (address.matchType == 1 && holder.tagText != null) {
                        holder.tagText.setText(context.getString(R.string.has_done));
                        holder.tagText.setVisibility(View.VISIBLE);
                    }
                    // 未标记的默认字体颜色
                    holder.nameText.setTextColor(context.getResources().getColor(R.color.black_with_transparent2));
                }
            }
            // In the history layout the address line is hidden; with a keyword it shows the full
            // address.
            if (TextUtils.isEmpty(keyword)) {
                holder.addressText.setVisibility(View.GONE);
            } else {
                holder.addressText.setText(address.getAddress());
            }
        }
        MethodBeat.o(5237);
        return view;
    }

    public class ViewHolder {
        public TextView nameText;
        public TextView addressText;
        public TextView tagText;
    }

    /**
     * Has no constructor, so owner and position must be assigned before a click, since onClick
     * dereferences owner.listener.
     */
    class PositionClick implements View.OnClickListener {
        HistoryAddressAdapter owner;
        int position;

        @Override
        public void onClick(View v) {
            MethodBeat.i(5094);
            owner.listener.onClick(position);
            MethodBeat.o(5094);
        }
    }

    /**
     * Only stores the values; it does not call notifyDataSetChanged.
     */
    public void setLocation(int position, LatLng latLng) {
        location = latLng;
        currentPosition = position;
    }

    /**
     * Both are set once in the constructor from fixed color strings and used as span colors in
     * getView.
     */
    private int highlightColor;
    private int normalColor;
}
