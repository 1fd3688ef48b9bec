/*
 * Shows a complaint screen's order list: a title, two radio tabs whose labels are formatted with a
 * count of 0, and a pull-to-refresh list backed by SelectOrderAdapter. onCreate must set the
 * layout before initViews looks up views, and initViews must run before initData, which writes to
 * radioAll, radioSelected and orderListView. initData fills the list with five freshly constructed
 * OrderItem objects. Pulling down or up goes through listener, which sets requestPage and then
 * calls loadOrders.
 */
package com.selraro.merchant.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.model.base.spec.beans.OrderItem;
import com.selraro.merchant.view.XListView;

import com.selraro.merchant.R;

import java.util.ArrayList;

/**
 * 选择订单页面
 */
public class SelectOrderComplaintActivity extends ActivityDwd {

    RadioButton radioAll;
    RadioButton radioSelected;
    private XListView orderListView;

    private int tabIndex;
    /**
     * currentPage is the last page shown and requestPage the one being asked for; onLoadMore
     * derives requestPage from currentPage (currentPage 3 gives requestPage 4), while onRefresh
     * resets it to 1.
     */
    private int currentPage = 1;
    private int requestPage = 1;
    private ArrayList<OrderItem> orderItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, before initViews, because every findViewById call there
        // depends on it.
        setLayoutRes(R.layout.select_order_complaint_activity);

        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("投诉举报");

        radioAll = (RadioButton) findViewById(R.id.select_order_all_rb);
        radioSelected = (RadioButton) findViewById(R.id.select_order_selected_rb);
        orderListView = (XListView) findViewById(R.id.select_order_list);
        // Both pull directions are enabled, so listener's onRefresh and onLoadMore can each fire.
        orderListView.setPullRefreshEnable(true);
        orderListView.setPullLoadEnable(true);
        orderListView.setXListViewListener(listener);
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        radioAll.setText(getString(R.string.tab_all, 0));
        radioSelected.setText(getString(R.string.tab_selected, 0));

        orderItems = new ArrayList<>();

        // Five entries means getCount returns 5 and the list shows five rows.
        for (int i = 0; i < 5; i++) {
            OrderItem item = new OrderItem();
            orderItems.add(item);
        }

        // The adapter keeps a reference to orderItems itself rather than a copy, so both share one
        // list.
        SelectOrderAdapter adapter = new SelectOrderAdapter(orderItems);
        orderListView.setAdapter(adapter);
    }

    @Override
    protected void closePage() {
        super.closePage();
    }

    private void loadOrders() {

    }

    XListView.IXListViewListener listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            requestPage = 1;
            loadOrders();
        }

        @Override
        public void onLoadMore() {
            requestPage = currentPage + 1;
            loadOrders();
        }
    };

    /**
     * Caches one row's TextViews so getView looks them up only when a row is first inflated; the
     * holder is stored as the row view's tag.
     */
    public class ViewHolder {
        TextView titleText;
        TextView countText;
        TextView contentText;
        TextView timeText;
        TextView addressText;
    }

    class SelectOrderAdapter extends BaseAdapter {
        private ArrayList<OrderItem> orders;
        LayoutInflater inflater;

        public SelectOrderAdapter(ArrayList<OrderItem> orders) {
            this.orders = orders;
            this.inflater = LayoutInflater.from(self);
        }

        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int position) {
            return orders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so an id stays tied to an item only while the
            // list order doesn't change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so a new row is inflated and
            // its holder built; otherwise the holder is read back from the tag set in this branch.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.select_order_item, null);
                holder.titleText = (TextView) convertView.findViewById(R.id.text_order_title);
                holder.contentText = (TextView) convertView.findViewById(R.id.text_order_content);
                holder.timeText = (TextView) convertView.findViewById(R.id.text_order_time);
                holder.addressText = (TextView) convertView.findViewById(R.id.text_order_address);
                holder.countText = (TextView) convertView.findViewById(R.id.package_count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the count text is filled, formatted from str_num with 0; the other holder
            // fields keep whatever the inflated layout shows.
            holder.countText.setText(getString(R.string.str_num, 0));

            return convertView;
        }
    }
}
