/*
 * Binds a list of notification records to list rows, one row per record, and reuses row views
 * through a holder kept in each row's tag. Each row shows the title, content and time, plus an
 * unread marker. A top divider appears only on the first row.
 */
package com.selraro.merchant.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.NotifyItem;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {
    static class ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView contentView;
        public View unreadView;
        public View dividerView;
    }

    private Context context;
    private List<NotifyItem> notifyItems;

    public NotificationAdapter(Context context, List<NotifyItem> notifyItems) {
        this.context = context;
        this.notifyItems = notifyItems;
    }

    @Override
    public int getCount() {
        MethodBeat.i(6428);
        // A null or empty list yields 0 rows, so getView is only asked for rows when the list
        // exists.
        if (notifyItems != null && notifyItems.size() > 0) {
            int size = notifyItems.size();
            MethodBeat.o(6428);
            return size;
        }
        MethodBeat.o(6428);
        return 0;
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so callers cannot fetch
     * records or ids through the adapter.
     */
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
        MethodBeat.i(6429);
        // A new row is inflated without a parent and its child views are looked up once. Recycled
        // rows reuse the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_notification, null);
            ViewHolder holder = new ViewHolder();
            holder.titleView = (TextView)convertView.findViewById(R.id.notify_title);
            holder.timeView = (TextView)convertView.findViewById(R.id.notify_time);
            holder.contentView = (TextView)convertView.findViewById(R.id.notify_content);
            holder.unreadView = convertView.findViewById(R.id.notify_read);
            holder.dividerView = convertView.findViewById(R.id.divider_top);
            convertView.setTag(holder);
        }

        ViewHolder h = (ViewHolder)convertView.getTag();
        NotifyItem item = notifyItems.get(position);
        // Only isRead equal to 1 hides the unread marker. Any other value shows it.
        h.unreadView.setVisibility(item.isRead == 1 ? View.GONE : View.VISIBLE);
        h.titleView.setText(item.title);
        h.contentView.setText(item.content);
        h.timeView.setText(item.time);
        // The divider is shown when the item's first match in the list is at index 0. It is hidden
        // otherwise, so a recycled row drops it.
        if (notifyItems.indexOf(item) == 0) {
            h.dividerView.setVisibility(View.VISIBLE);
        } else {
            h.dividerView.setVisibility(View.GONE);
        }
        MethodBeat.o(6429);
        return convertView;
    }
}
