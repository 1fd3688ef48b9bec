/*
 * Lists address search results in a ListView, one row per UserAddressInfo with a name line and an
 * address line. When the name contains the search keyword, color spans paint the first match
 * orange and the rest gray. Otherwise the name is shown plainly, in the warning color when
 * outOfRange and in dark gray when not. The address line is hidden while the keyword is empty.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.net.receivepack.UserAddressInfo;

import java.util.ArrayList;

public class SearchAddressAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The initializer is replaced by the constructor argument, and getCount needs that list to be
	 * non-null.
	 */
	private ArrayList<UserAddressInfo> addresses = new ArrayList<UserAddressInfo>();
	private String keyword = "";
	private int highlightColor;
	private int normalColor;
	
	public SearchAddressAdapter(Context context, ArrayList<UserAddressInfo> addresses, String keyword) {
		this.context = context;
		this.addresses = addresses;
		this.keyword = keyword;
		inflater = LayoutInflater.from(this.context);
		highlightColor = Color.parseColor("#fe751a");
		normalColor = Color.parseColor("#666666");
	}
	
	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// A new row and holder are made on every call without reusing convertView, so each row
		// starts from its layout defaults.
		viewHolder = new ViewHolder();
		convertView = inflater.inflate(R.layout.search_address_list_item, null);
		viewHolder.nameView = (TextView) convertView.findViewById(R.id.search_address_list_item_name);
		viewHolder.addrView = (TextView) convertView.findViewById(R.id.search_address_list_item_addr);

		UserAddressInfo addr = addresses.get(position);
		// A null entry leaves the inflated row with its layout defaults.
		if(addr != null) {
			String name = addr.name;
			if(name != null && keyword != null && name.contains(keyword)) {
				// Only the first match is highlighted: name "ABCD" with keyword "BC" gives start 1
				// and end 3, so 0–1 is normal, 1–3 highlighted and 3–4 normal.
				int start = name.indexOf(keyword);
				int end = start + keyword.length();
				Spannable spannable = new SpannableString(name);
				// The normal-colored spans are skipped when the match touches either end of the
				// name, which avoids empty spans.
				if(start != 0) {
					spannable.setSpan(new ForegroundColorSpan(normalColor), 0, start, 33);
				}
				spannable.setSpan(new ForegroundColorSpan(highlightColor), start, end, 33);
				int count = name.length();
				if(count != end) {
					spannable.setSpan(new ForegroundColorSpan(normalColor), end, count, 33);
				}
				viewHolder.nameView.setText(spannable);
			} else {
				// The outOfRange color applies only on this path; a highlighted name uses its span
				// colors whatever its range.
				viewHolder.nameView.setText(addr.name);
				if (addr.outOfRange) {
					viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.warning_color));
				} else {
					viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.dark_gray));
				}
			}
			// Since the row is freshly inflated, a non-empty keyword leaves addrView at its
			// layout's default visibility.
			if(TextUtils.isEmpty(keyword)) {
				viewHolder.addrView.setVisibility(View.GONE);
			} else {
				viewHolder.addrView.setText(addr.addr);
			}
		}

		return convertView;
	}
	
	public class ViewHolder {
		public TextView nameView;// 名称
		public TextView addrView;// 地址
	}
}
