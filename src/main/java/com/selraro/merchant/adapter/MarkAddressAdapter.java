/*
 * Backs a list of shop addresses and inflates a new row for every position. When the name contains
 * the keyword, its first match is drawn in the highlight color and the rest in the normal color.
 * When there is no match and showCurrent is set, row 0 gets a highlighted current-location prefix.
 * Otherwise the name is shown plainly. The detail line is hidden when it is empty. onItemClick
 * passes the ShopAddress at the clicked index to the registered ItemClickListener. setKeyword and
 * setShowCurrent only change fields that getView reads, so the list must be redrawn before a
 * change shows.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class MarkAddressAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this with the caller's list, so getCount and getItem need a
	 * non-null list.
	 */
	private ArrayList<ShopAddress> addresses = new ArrayList<ShopAddress>();
	private int highlightColor;
	private int normalColor;
	/**
	 * A null or empty keyword turns highlighting off, and getView then goes to the fallback
	 * branch.
	 */
	private String keyword = "";
	/**
	 * This affects only position 0, and only when the keyword does not match that row's name.
	 */
	private boolean showCurrent;

	public MarkAddressAdapter(Context context,
			ArrayList<ShopAddress> addresses, String keyword) {
		MethodBeat.i(5043);
		this.context = context;
		this.addresses = addresses;
		this.keyword = keyword;
		inflater = LayoutInflater.from(this.context);
		highlightColor = Color.parseColor("#fe751a");
		normalColor = Color.parseColor("#666666");
		MethodBeat.o(5043);
	}

	public class ViewHolder {
		public TextView addrName;
		public TextView addrDetail;
	}

	public interface OnPositionClick {
		public void onClick(int i);
	}

	@Override
	public int getCount() {
		MethodBeat.i(5044);
		int size = addresses.size();
		MethodBeat.o(5044);
		return size;
	}

	@Override
	public Object getItem(int position) {
		MethodBeat.i(5045);
		Object item = addresses.get(position);
		MethodBeat.o(5045);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MethodBeat.i(5046);
		// convertView is ignored and the holder is never stored as a tag, so each call builds a
		// fresh row and no state carries over from another position.
		ViewHolder holder = new ViewHolder();
		View view = inflater.inflate(R.layout.address_item, null);
		holder.addrName = (TextView) view.findViewById(R.id.address_name);
		holder.addrDetail = (TextView) view.findViewById(R.id.address_detail);
		ShopAddress address = addresses.get(position);
		if (address != null) {

			String addrNm = address.getAddrNm();
			if (addrNm != null && !TextUtils.isEmpty(keyword)
					&& addrNm.contains(keyword)) {

				// indexOf finds the first match only. Example: name "Main Street 5" with keyword
				// "Street" gives start 5 and end 11, so characters 0–5 are normal, 5–11 are
				// highlighted and 11–13 are normal.
				int start = addrNm.indexOf(keyword);
				int end = start + keyword.length();

				Spannable highlightSpan = new SpannableString(addrNm);

				// When the match starts at index 0 there is no leading text, so the leading span
				// is skipped.
				if (start != 0) {
					highlightSpan.setSpan(new ForegroundColorSpan(normalColor),
							0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				highlightSpan.setSpan(
						new ForegroundColorSpan(highlightColor), start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				int last = addrNm.length();
				// When the match ends the string, end equals its length and there is no trailing
				// text to color.
				if (last != end) {
					highlightSpan.setSpan(new ForegroundColorSpan(normalColor),
							end, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				holder.addrName.setText(highlightSpan);

			} else {
				// This branch also runs when a keyword is set but does not occur in the name.
				if (position == 0 && showCurrent) {
					String prefix = "[当前]";
					String currentAddress = prefix + address.getAddrNm();

					Spannable s = new SpannableString(currentAddress);
					// The prefix span covers indices 0 to prefix.length(), which is 4 for this
					// marker, and the name span starts right after it.
					s.setSpan(
							new ForegroundColorSpan(highlightColor),
							0,
							prefix.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					if (!TextUtils.isEmpty(address.getAddrNm())) {
						s.setSpan(new ForegroundColorSpan(normalColor),
								prefix.length(), prefix.length()
										+ address.getAddrNm().length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}

					holder.addrName.setText(s);
				} else {
					// Rows without highlighting take a single color from resources rather than
					// from spans.
					holder.addrName.setText(address.getAddrNm());
					holder.addrName.setTextColor(context.getResources()
							.getColor(R.color.color_dfdfdf));
				}
			}

			// The detail view's visibility is set in both branches so that each row's visibility
			// depends only on its own address.
			if (TextUtils.isEmpty(address.getAddress())) {
				holder.addrDetail.setVisibility(View.GONE);
			} else {
				holder.addrDetail.setVisibility(View.VISIBLE);
				holder.addrDetail.setText(address.getAddress());
			}

		}

		MethodBeat.o(5046);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		MethodBeat.i(5047);
		if (itemClickListener != null) {
			// The index is used directly as a position in the address list.
			itemClickListener.onClick((ShopAddress) getItem(index));
		}
		MethodBeat.o(5047);
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setShowCurrent(boolean current) {
		this.showCurrent = current;
	}

	public interface ItemClickListener {
		public void onClick(ShopAddress address);
	}

	private ItemClickListener itemClickListener;

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
