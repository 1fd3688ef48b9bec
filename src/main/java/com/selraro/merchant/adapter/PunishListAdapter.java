/*
 * Shows a paged list of penalty records on top of ScrollMoreListAdapter, with a footer that
 * switches between loading, complete and failure views. loadMore starts the RPC executor. New rows
 * come in through appendItems. onLoadComplete then removes the old footer, picks a new one based
 * on loadingMore and refreshes the list. Each row shows the order number, platform, result, reason
 * and time, and tapping it opens the order detail screen. The action text either reports that
 * feedback exists or opens an appeal web page built from the record.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.AboutActivity;
import com.selraro.merchant.activity.order.OrderDetailActivity;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.PunishItem;
import com.selraro.merchant.model.result.PunishListResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.ScrollMoreListAdapter;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;

public class PunishListAdapter extends ScrollMoreListAdapter {
	/**
	 * hasMore returns this field, so it must reflect the latest page before onLoadComplete runs.
	 */
	public boolean loadingMore;
	public int pageIndex = 1;

	/**
	 * Inflated on first use and then cached, so every footer swap reuses the same loading view.
	 */
	private View loadingView;

	private View completeView;

	static class ViewHolder {
		public TextView orderTitle;
        public TextView platformView;
        public TextView resultView;
        public TextView reasonView;
        public TextView timeView;
        public TextView actionView;
        public RelativeLayout container;
	}

	public PunishListAdapter(Context context, ListView view,
			RpcExcutorV2<PunishListResult> loader) {
		super(context, view);
		// The RPC executor that loadMore starts; this adapter never reads its result.
		this.loader = loader;
	}
	
	private RpcExcutorV2<PunishListResult> loader;
	
	/**
	 * Appends without notifying. onLoadComplete(true) calls notifyDataSetChanged afterwards.
	 */
	public void appendItems(Collection<? extends Object> newItems) {
        MethodBeat.i(5238);
        // dataList belongs to the base class. The added items appear only after a later
        // notifyDataSetChanged.
        dataList.addAll(newItems);
        MethodBeat.o(5238);
    }
	
	@Override
    protected View getLoadingView() {
        MethodBeat.i(5239);
        if (loadingView == null) {
            loadingView = LayoutInflater.from(context).inflate(R.layout.scrollmorelistview_loading, null);
        }
        View view = loadingView;
        MethodBeat.o(5239);
        return view;
    }

    /**
     * This is not an override. It is called only from onLoadComplete when there is nothing more to
     * load, and, like the loading view, it is inflated once.
     */
    protected View createCompleteView() {
        MethodBeat.i(5240);
        if (completeView == null) {
            completeView = LayoutInflater.from(context).inflate(R.layout.scrollmorelistview_complete, null);
        }
        View view = completeView;
        MethodBeat.o(5240);
        return view;
    }

    @Override
    protected boolean hasMore() {
        return loadingMore;
    }

    @Override
    protected void loadMore() {
        MethodBeat.i(5241);
        // Only starts the request. Appending items and calling onLoadComplete happen outside this
        // method.
        loader.start();
        MethodBeat.o(5241);
    }

    @Override
    public void addFooter() {
        MethodBeat.i(5243);
        // The list's footer count must be zero, so repeated calls cannot stack footers. Any other
        // footer on the list also blocks this add.
        if (listView.getFooterViewsCount() == 0 && footerView != null) {
            listView.addFooterView(footerView);
        }
        MethodBeat.o(5243);
    }

    @Override
    public void removeFooter() {
        MethodBeat.i(5244);
        // The reference is cleared so that onLoadComplete assigns a fresh footer.
        if (footerView != null && listView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        MethodBeat.o(5244);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5245);
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflating against the parent without attaching it gives the row proper layout
            // params.
            view = inflater.inflate(R.layout.item_punish, parent, false);
            holder.container = (RelativeLayout) view.findViewById(R.id.rl_punish_item_container);
            holder.orderTitle = view.findViewById(R.id.tv_punish_title);
            holder.platformView = view.findViewById(R.id.tv_order_pingtai);
            holder.resultView = view.findViewById(R.id.tv_punish_type_result);
            holder.reasonView = view.findViewById(R.id.tv_punish_type_reason);
            holder.timeView = view.findViewById(R.id.tv_punish_type_time);
            holder.actionView = view.findViewById(R.id.tv_result1);
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A position beyond the data gets the view back without any binding.
        if (position >= dataList.size()) {
            MethodBeat.o(5245);
            return convertView;
        }
        final PunishItem punishItem = (PunishItem) getItem(position);
        if (null != punishItem) {
            // Each empty field is replaced by "", so a recycled row does not keep text from its
            // previous record.
            holder.orderTitle.setText(TextUtils.isEmpty(punishItem.serialId) ? "" : context.getString(R.string.order_number_with_arg, String.valueOf(punishItem.serialId)));
            holder.platformView.setText(TextUtils.isEmpty(punishItem.platformDesc) ? "" : punishItem.platformDesc);
            holder.resultView.setText(TextUtils.isEmpty(punishItem.resultDesc) ? "" : punishItem.resultDesc);
            holder.reasonView.setText(TextUtils.isEmpty(punishItem.resasonDesc) ? "" : punishItem.resasonDesc);
            holder.timeView.setText(TextUtils.isEmpty(punishItem.timeDesc) ? "" : punishItem.timeDesc);
            // The listener is replaced on every bind so that a recycled row opens its current
            // record's order.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MethodBeat.i(5072);
                    Intent intent = new Intent();
                    intent.setClass(context, OrderDetailActivity.class);
                    intent.putExtra("ORDER_ID", punishItem.orderId);
                    context.startActivity(intent);
                    MethodBeat.o(5072);
                }
            });
            // Status 1 shows the gray feedback label and clears the click listener, which removes
            // any appeal handler left from a previous record.
            if (1 == punishItem.status) {
                holder.actionView.setTextColor(context.getResources().getColor(R.color.color_909090));
                holder.actionView.setText(context.getString(R.string.has_feedback));
                holder.actionView.setOnClickListener(null);
            } else {
                holder.actionView.setTextColor(context.getResources().getColor(R.color.color_fe751a));
                holder.actionView.setText(context.getString(R.string.click_to_appeal));
                holder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5201);
                        // The flag is stored before the appeal page is launched.
                        ShareStoreHelper.putBoolean(context, "is_back_from_appeal", true);
                        // The URL template gets four arguments: the order id, the platform id, the
                        // record time as epoch milliseconds from formatTime, and an empty string.
                        String url = String.format(UrlShared.getUrl(context, "shopCancelRulesUrl"),
                                punishItem.orderId, punishItem.platformId, formatTime(punishItem.time),"");
                        Intent intent = new Intent();
                        intent.setClass(context, AboutActivity.class);
                        intent.putExtra("URL", url);
                        context.startActivity(intent);
                        MethodBeat.o(5201);
                    }
                });
            }
        }
        MethodBeat.o(5245);
        return convertView;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        MethodBeat.i(5246);
        // Row taps are handled by the container listener set in getItemView, so this override only
        // returns.
        if(position>=dataList.size()) {
            MethodBeat.o(5246);
            return;
        }
        MethodBeat.o(5246);
    }

    @Override
    public void onLoadComplete(boolean hasData) {
        MethodBeat.i(5247);
        // The base class's isLoading flag is cleared before the footer changes.
        isLoading = false;
        // Runs first so that at most one footer is present; it also sets footerView to null before
        // a new one is chosen.
        removeFooter();
        if (hasData) {
            // hasMore returns loadingMore, so on success that field alone decides between the
            // loading footer and the complete footer.
            if (hasMore()) {
                footerView = getLoadingView();
                if (footerView == null) {
                    RuntimeException e = new RuntimeException(
                            this.getClass().getName() + "Loading View must be set");
                    MethodBeat.o(5247);
                    throw e;
                }
                addFooter();
            } else {
                footerView = createCompleteView();
                if (footerView == null) {
                    RuntimeException e = new RuntimeException(
                            this.getClass().getName()
                                    + "complete View must be set");
                    MethodBeat.o(5247);
                    throw e;
                }
                addFooter();

            }
            // The list is refreshed only on success, which is when items appended earlier become
            // visible.
            notifyDataSetChanged();
        }else{
            // getFailureView returns null here, so after a failed load no footer is added and the
            // list is left without one.
            footerView = getFailureView();
            if (footerView != null){
                footerView.setOnClickListener(footerClickListener);
                addFooter();
            }
        }
        MethodBeat.o(5247);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds as a string, or null on failure.
     */
    public String formatTime(String time){
        MethodBeat.i(5248);
        String ms = null;
        // A new formatter is created on each call and parses in the device's default time zone. A
        // string in any other pattern hits the catch block.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            ms = String.valueOf(sdf.parse(time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        MethodBeat.o(5248);
        return ms;
    }
    /**
     * 点击加载更多
     */
    @Override
    protected View getFailureView() {
        // Returning null makes onLoadComplete(false) skip the failure footer and its click
        // listener.
        return null;
    }
}
