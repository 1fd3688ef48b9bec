/*
 * Shows a list of BranchItem rows, each with a square icon that is dark when the item is selected
 * and light otherwise, the item's branchTypeCn as title and its tips as subtitle. The list starts
 * empty and is replaced as a whole by setBranches. The divider under each row is hidden on the
 * last row so no line trails the list.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.BranchItem;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class FoodBeverageAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Starts as an empty list; setBranches may replace it with null, which getCount reports as
	 * zero rows.
	 */
	private ArrayList<BranchItem> branches;

	public FoodBeverageAdapter(Context context) {
		MethodBeat.i(5143);
		branches = new ArrayList<>();
		this.context = context;
		MethodBeat.o(5143);
	}

	public class ViewHolder {

		TextView titleText;
		TextView subtitleText;
		ImageView icon;
		View divider;
	}

	@Override
	public int getCount() {
        MethodBeat.i(5144);
		if (branches == null) {
			MethodBeat.o(5144);
			return 0;
		}
		int count = branches.size();
		MethodBeat.o(5144);
		return count;
	}

	@Override
	public Object getItem(int position) {
		MethodBeat.i(5145);
		Object item = branches.get(position);
		MethodBeat.o(5145);
		return item;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is replaced or
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MethodBeat.i(5146);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_food_beverage_item, null); 

			holder.titleText = (TextView) convertView
					.findViewById(R.id.title_text);
			holder.subtitleText = (TextView) convertView
					.findViewById(R.id.subtitle_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.divider = convertView
					.findViewById(R.id.divider_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BranchItem branch = branches.get(position);
		// The icon is set on every bind, in both branches, so a recycled row never keeps another
		// item's selection state.
		if (branch.isSelected) {
			holder.icon.setImageResource(R.drawable.icon_dark_square);
		} else {
			holder.icon.setImageResource(R.drawable.icon_light_square);
		}
		holder.titleText.setText(branch.branchTypeCn);
		holder.subtitleText.setText(branch.tips);
		
		// For example, with three branches, positions 0 and 1 show the divider and position 2
		// hides it.
		if (position == branches.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		
		MethodBeat.o(5146);
		return convertView;
	}

	/**
	 * Keeps the caller's list itself, not a copy, and triggers no redraw by itself.
	 */
	public void setBranches(ArrayList<BranchItem> branches) {
		this.branches = branches;
	}

}
