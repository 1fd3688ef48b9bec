/*
 * Lists monthly trade detail rows, each with a description, time, amount and remark line, and
 * reuses rows through a ViewHolder tag. The first row hides its divider. The amount is colored by
 * whether its text contains a minus sign. getItem and getItemId return placeholders, and a null
 * details list makes the list empty.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.TradeMonthListDetail;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class MonthlyStatisticsDetailAdapter extends BaseAdapter {

	private final LayoutInflater inflater;

	private ArrayList<TradeMonthListDetail> details;
	/**
	 * Used to format remark strings and to look up amount colors.
	 */
	private Context context;

	public MonthlyStatisticsDetailAdapter(Context context,
			ArrayList<TradeMonthListDetail> details) {
		MethodBeat.i(5211);
		this.details = details;
		this.context = context;
		inflater = LayoutInflater.from(context);
		MethodBeat.o(5211);
	}

	@Override
	public int getCount() {
		MethodBeat.i(5212);
		// A null list yields zero rows, so getView is never asked for an item.
		if (details == null) {
			MethodBeat.o(5212);
			return 0;
		}
		int size = details.size();
		MethodBeat.o(5212);
		return size;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MethodBeat.i(5213);
		ViewHolder holder;
		View view;
		// Views are inflated only when none is offered for reuse; otherwise the cached holder is
		// read back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.finance_map_detail_item, null,
					false);
			holder.descView = (TextView) view.findViewById(R.id.tv_desc);
			holder.timeView = (TextView) view.findViewById(R.id.tv_time);
			holder.amountView = (TextView) view.findViewById(R.id.iv_amount);
			holder.remarkView = (TextView) view.findViewById(R.id.tv_remark);
			holder.divider = view.findViewById(R.id.divider);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		// Visibility is set in both branches because a recycled row keeps whatever its previous
		// position set.
		if (position == 0) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		TradeMonthListDetail d = details.get(position);
		holder.descView.setText(d.tradeDesc);
		holder.timeView.setText(d.tradeTime);
		// Remark priority is remark text, then order code, then group code. Both codes use the
		// same check_order_able format. If all three are empty, the remark view is cleared.
		if(!TextUtils.isEmpty(d.tradeRemarkDesc)) {
			holder.remarkView.setText(d.tradeRemarkDesc);
		} else if(!TextUtils.isEmpty(d.orderCode)) {
			holder.remarkView.setText(context.getString(
					R.string.check_order_able, d.orderCode));
		} else if(!TextUtils.isEmpty(d.groupCode)) {
			holder.remarkView.setText(context.getString(
					R.string.check_order_able, d.groupCode));
		} else {
			holder.remarkView.setText("");
		}
		holder.amountView.setText(d.tradeAmtDesc);
		// Any "-" in the text picks the first color, so "-12.00" and "12.00" get different colors.
		// tradeAmtDesc must be non-null here.
		if(d.tradeAmtDesc.contains("-")) {
			holder.amountView.setTextColor(context.getResources().getColor(R.color.color_ff5858));
		} else {
			holder.amountView.setTextColor(context.getResources().getColor(R.color.color_37a9ff));
		}
		MethodBeat.o(5213);
		return view;
	}

	static class ViewHolder {
		public TextView descView;
		public TextView timeView;
		public TextView amountView;
		public TextView remarkView;
		public View divider;
	}

}
