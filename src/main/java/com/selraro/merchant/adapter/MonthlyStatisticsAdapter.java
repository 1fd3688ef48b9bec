/*
 * Renders monthly statistics rows, each with a colored circle, a title, a percentage and an
 * amount. It reuses convertView through a ViewHolder stored as the view's tag. Circle colors cycle
 * through the supplied array by position. getItem and getItemId return fixed placeholder values,
 * so callers get nothing from them.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.MonthlyStatisticsItem;
import com.selraro.merchant.view.SolidCircleView;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class MonthlyStatisticsAdapter extends BaseAdapter {

	static class ViewHolder {
		public SolidCircleView colorView;
		public TextView titleView;
		public TextView percentView;
		public TextView amountView;
	}

	private LayoutInflater inflater;
	private ArrayList<MonthlyStatisticsItem> items;
	/**
	 * Must be non-empty, because getView takes the position modulo its length.
	 */
	private int[] colors;

	public MonthlyStatisticsAdapter(Context context, int[] colors,
			ArrayList<MonthlyStatisticsItem> items) {
		MethodBeat.i(4947);
		this.items = items;
		this.colors = colors;
		inflater = LayoutInflater.from(context);
		MethodBeat.o(4947);
	}

	@Override
	public int getCount() {
		MethodBeat.i(4948);
		// A null list is shown as an empty list rather than throwing.
		if (items == null) {
			MethodBeat.o(4948);
			return 0;
		}
		int size = items.size();
		MethodBeat.o(4948);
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
		MethodBeat.i(4949);
		ViewHolder holder;
		View view;
		// A new row is inflated and its holder cached only when no recycled view is offered; a
		// recycled view returns its holder through getTag.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.fragment_finance_monthly_item,
					null, false);
			holder.colorView = (SolidCircleView) view
					.findViewById(R.id.solidcircleView_color);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.percentView = (TextView) view.findViewById(R.id.tv_percent);
			holder.amountView = (TextView) view.findViewById(R.id.tv_amount);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		MonthlyStatisticsItem item = items.get(position);
		// Colors repeat when there are more rows than colors. With 3 colors, position 4 uses
		// colors[4 % 3], which is colors[1].
		holder.colorView.setColor(colors[position % colors.length]);
		holder.titleView.setText(item.title);
		// The percent value is shown with a "%" sign appended.
		holder.percentView.setText(item.percent + "%");
		holder.amountView.setText(item.amount);
		MethodBeat.o(4949);
		return view;
	}
}
