/*
 * Adapter that lists shop address names and colours the first match of a search term orange, with
 * the rest of the name gray. getView reuses row views through a ViewHolder stored as the row's
 * tag, then builds the coloured text from the current search term, addr. Because addr is read on
 * each getView call, changing it through setAddr only changes rows as they are drawn again.
 */
package com.selraro.merchant.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.ShopAddress;
import com.selraro.merchant.view.OnPositionClick;

import java.util.ArrayList;

public class HistoryAddressAdapter extends BaseAdapter {

	private ArrayList<ShopAddress> addressList = new ArrayList<ShopAddress>();
	private LayoutInflater mInflater;
	private Context context;
	private OnPositionClick clickListener;
	private int orangeColor;
	private int grayColor;
	/**
	 * Search term to highlight; when null, or when a name does not contain it, the name is shown
	 * uncoloured.
	 */
	private String addr = "";

	public HistoryAddressAdapter(Context context,
			ArrayList<ShopAddress> addressList, OnPositionClick clickListener, String addr) {
		this.context = context;
		this.addressList = addressList;
		this.clickListener = clickListener;
		this.addr = addr;
		this.mInflater = LayoutInflater.from(context);
		orangeColor = Color.parseColor("#fe751a");
		grayColor = Color.parseColor("#666666");
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled convertView already carries its ViewHolder, so the TextView lookup happens only
	 * when a row is first inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_address_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ShopAddress address = addressList.get(position);
		if (null != address) {

			String addrs = address.getAddrNm();
			if (addrs != null && addr != null && addrs.contains(addr)) {
				// Only the first occurrence is coloured. For "12 Main St" and term "Main", start
				// is 3 and end is 7.
				int start = addrs.indexOf(addr);
				int end = start + addr.length();

				Spannable wordtoSpan = new SpannableString(addrs);
				// Gray spans are added only when text exists before or after the match: 0 to 3 and
				// 7 to 10 in the example.
				if (start != 0) {
					wordtoSpan.setSpan(new ForegroundColorSpan(grayColor), 0,
							start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				wordtoSpan.setSpan(new ForegroundColorSpan(orangeColor), start,
						end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				int length = addrs.length();
				if (length != end) {
					wordtoSpan.setSpan(new ForegroundColorSpan(grayColor), end,
							length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				holder.name.setText(wordtoSpan);
			} else {
				holder.name.setText(address.getAddrNm());
			}
		}

		return convertView;
	}

	/**
	 * Passes the position captured at construction to the shared clickListener.
	 */
	class PositionClick implements View.OnClickListener {

		int position = 0;

		private PositionClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			clickListener.onClick(position);
		}
	}

	public class ViewHolder {
		public TextView name;
	}

	public String getAddr() {
		return addr;
	}

	/**
	 * Does not redraw the list by itself.
	 */
	public void setAddr(String addr) {
		this.addr = addr;
	}

}
