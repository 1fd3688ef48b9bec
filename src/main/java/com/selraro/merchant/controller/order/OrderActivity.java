/*
 * Screen listing the merchant's orders in a pull-to-refresh list with paging. requestOrder asks
 * OrderEngine for page currentPage, and the reply returns through ActivityDwd's handler into
 * netSucess. netSucess replaces the list for page one or appends to it otherwise, then builds or
 * refreshes the adapter. Pull to refresh, load-more, the retry case and a successful return from
 * the order detail screen all set currentPage and call requestOrder again. Tapping an order opens
 * OrderDetailActivity with that OrderStatus.
 */
package com.selraro.merchant.controller.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.model.base.spec.beans.OrderStatus;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.receivepack.OrderListResult;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.model.engine.busi.order.OrderEngine;
import com.selraro.merchant.view.OnPositionClick;
import com.selraro.merchant.view.XListView;
import com.selraro.merchant.view.adapter.OrderAdapter;
import com.selraro.merchant.view.progress.ProgressDialogDwd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderActivity extends ActivityDwd implements View.OnClickListener{

	private Button bBack;
	private TextView tTitle;
	private LinearLayout layoutFial;
	/**
	 * Total order count reported by the server, used to tell when every page has been loaded.
	 */
	private int sum = 0;
	private OrderEngine orderEngine;
	private OrderAdapter orderAdapter;
	private static final int ORDER_DETAIL = 2010;
	private ArrayList<OrderStatus> lOrder = new ArrayList<OrderStatus>();
	/**
	 * page is the last page that loaded successfully, while currentPage is the page being
	 * requested. Keeping them apart means a failed load-more leaves page unchanged, so the next
	 * attempt asks for the same page again.
	 */
	private int page = 1;
	private int currentPage = 1;
	private XListView orderView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentViewDwd(R.layout.activity_order);

		initView();
		initData();
	}

	protected void initView() {
		super.initView();

		bBack = (Button) findViewById(R.id.back);
		tTitle = (TextView) findViewById(R.id.title);
		tTitle.setText("订单状态");

		orderView = (XListView)findViewById(R.id.list);
		layoutFial = (LinearLayout) findViewById(R.id.fail_refresh);

		layoutFial.setVisibility(View.GONE);
		// The retry layout also serves as the list's empty view. It starts hidden so it does not
		// appear before the first reply.
		orderView.setEmptyView(layoutFial);
		orderView.setPullRefreshEnable(true);
		orderView.setPullLoadEnable(true);
		orderView.setXListViewListener(orderViewListener);

		bBack.setOnClickListener(this);
		orderView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Shifts the list position down by one before indexing lOrder, so the first order
				// sits at list position 1.
				position = position-1;
				OrderStatus order = lOrder.get(position);
				Intent intent = new Intent();
				intent.setClass(mThis, OrderDetailActivity.class);
				intent.putExtra("OrderStatus",order);
				startActivityForResult(intent, ORDER_DETAIL);
			}
			
		});
	}

	protected void initData() {
		super.initData();
		orderEngine = OrderEngine.getInstance();
		requestOrder();
	}
	
	@SuppressLint("SimpleDateFormat") 
	private void onLoad() {
		orderView.stopRefresh();
		orderView.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis()); 
		String str = formatter.format(curDate);
		orderView.setRefreshTime(str);
	}
	
	/**
	 * 请求数据
	 */
	private void requestOrder(){
		orderEngine.requestOrderList(mThis, mCommunicate, dwdHandler, currentPage);
	}
	
	public void netSucess(String method,IServiceData serviceData){
		super.netSucess(method, serviceData);
		if (TransMethods.FUN_ORDER_LIST.equals(method)) {
			ProgressDialogDwd.close();

			OrderListResult resultData = (OrderListResult)serviceData;
			sum = resultData.getSum();
			ArrayList<OrderStatus> orderArray = resultData.getOrderList();
			// Page 1 means a refresh, so old rows are dropped; later pages are appended.
			if(currentPage==1){
				lOrder.clear();
			}
			page = currentPage;
			if(orderArray!=null){
				int size = orderArray.size();
				for(int i=0;i<size;i++){
					lOrder.add(orderArray.get(i));
				}
			}

			layoutFial.setVisibility(View.VISIBLE);

			// Load-more stays enabled until the list holds exactly sum orders. For example, with
			// sum 25, load-more is turned off once appended rows bring lOrder to 25 entries.
			if(sum==lOrder.size()){
				orderView.setPullLoadEnable(false);
			}else{
				orderView.setPullLoadEnable(true);
			}

			// The adapter is built once around lOrder itself, so later pages need only
			// notifyDataSetChanged.
			if(orderAdapter == null){
				orderAdapter = new OrderAdapter(mThis,lOrder,new OnDailListener());
				orderView.setAdapter(orderAdapter);
			}else{
				orderAdapter.notifyDataSetChanged();
			}

			onLoad();
		}
	}

	@Override
	public void netFail(String method, IServiceData serviceData) {
		super.netFail(method, serviceData);
		if (TransMethods.FUN_ORDER_LIST.equals(method)) {
			layoutFial.setVisibility(View.VISIBLE);
			onLoad();
		}
	}

	@Override
	public void netError(String method) {
		super.netError(method);
		if (TransMethods.FUN_ORDER_LIST.equals(method)) {
			layoutFial.setVisibility(View.VISIBLE);
			onLoad();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.back:
			back();
			break;
		case R.id.fail_refresh:
			// Retry starts again from the first page.
			currentPage = 1;
			requestOrder();
			break;
		default:
			break;
		}

	}

    protected void back(){
		super.back();
		finish();
    }
   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		// Reloads from page one only when the detail screen returns RESULT_OK.
		if(ORDER_DETAIL == requestCode && resultCode == RESULT_OK){
			currentPage = 1;
			requestOrder();
		}
    }
    
	/**=====================dial Listener=================*/
    class OnDailListener implements OnPositionClick{

		@Override
		public void onClick(int position) {
		
			
		}
    	
    }
    
    XListView.IXListViewListener orderViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			currentPage = 1;
			requestOrder();
		}
		
		@Override
		public void onLoadMore() {
			// Requests the page after the last one that loaded, not the page after currentPage. If
			// page 2 loaded and the request for page 3 failed, the next attempt asks for page 3
			// again.
			currentPage = page+1;
			requestOrder();
		}
	};

    @Override
	protected void onDestroy() {
			super.onDestroy();
			// Runs after super.onDestroy, which has already removed this activity from the
			// application list, and clears the bitmaps under layout_main.
			screenDestory(mThis,R.id.layout_main);
	}
    
}
