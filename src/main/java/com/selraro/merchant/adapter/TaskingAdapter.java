/*
 * Binds call-people task items to tasking_item list rows: status, date, time window with a day
 * offset, totals, area, remark, last notification, rider counts and sign-ups. getView inflates or
 * reuses a row and stores its ViewHolder in the shared holder field, which bindItem then fills
 * from items, so bindItem is only valid right after getView sets holder. Each row's expand button
 * toggles a details section and writes moreInfoShow back to the item, so the state survives view
 * recycling and, through setItems, a refresh of the list. The two manager buttons open a task page
 * in WebviewActivity.
 */
package com.selraro.merchant.adapter;

import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.CallPeopleTaskItem;
import com.selraro.merchant.model.result.TaskNumberItem;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TaskingAdapter extends BaseAdapter {

    private HomePageActivity activity;
    /**
     * Backing list. setItems replaces its contents in place and keeps the reference, so the list
     * passed to the constructor is the one that changes.
     */
    private ArrayList<CallPeopleTaskItem> items;
    /**
     * Holder of the row most recently passed through getView; bindItem and the listeners built
     * there read it, so it only describes the current row during one getView call.
     */
    private ViewHolder holder;
    /**
     * 10dp in pixels. Every row gets it as bottom padding, and the first row also gets it as top
     * padding when the list has no header.
     */
    private int padding;
    /**
     * Scratch list that setItems fills and then copies into items; it is cleared at the start of
     * each call.
     */
    private ArrayList<CallPeopleTaskItem> mergedItems;

    /**
     * Cached child views of one tasking_item row, stored as the row's tag so a recycled row skips
     * the findViewById lookups.
     */
    public class ViewHolder {

        public View container;
        private TextView statusText;
        private TextView dateText;
        private TextView timeText;
        private TextView lastNotifyText;
        private TextView amountText;
        private TextView avgCostText;
        private TextView areaText;
        private TextView remarkText;
        private TextView deliveryCountText;
        private TextView finishCountText;
        private TextView missCountText;
        private TextView sendBackCountText;
        private TextView signupText;
        private ImageView expandIcon;
        private View moreInfoLayout;
        private View riderManagerButton;
        private View dispatchManagerButton;
    }


    public TaskingAdapter(HomePageActivity activity, ArrayList<CallPeopleTaskItem> items) {
        // Every method pairs MethodBeat.i and MethodBeat.o with the same number, and each return
        // path calls o before it returns.
        MethodBeat.i(4984);
        this.items = items;
        this.activity = activity;
        padding = DisplayUtil.dpToPx(this.activity, 10.0F);
        mergedItems = new ArrayList<>();
        MethodBeat.o(4984);
    }

    @Override
    public int getCount() {
        MethodBeat.i(4985);
        // A null list shows as an empty list instead of failing.
        if (items == null) {
            MethodBeat.o(4985);
            return 0;
        }
        int size = items.size();
        MethodBeat.o(4985);
        return size;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(4986);
        Object item = items.get(position);
        MethodBeat.o(4986);
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(4987);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.tasking_item, parent,
                    false);
            holder.container = convertView.findViewById(R.id.container);
            holder.statusText = convertView.findViewById(R.id.tv_status);
            holder.dateText = convertView.findViewById(R.id.tv_date);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.lastNotifyText = convertView.findViewById(R.id.tv_last_notify);
            holder.amountText = convertView.findViewById(R.id.tv_total);
            holder.avgCostText = convertView.findViewById(R.id.tv_avg);
            holder.areaText = convertView.findViewById(R.id.tv_area);
            holder.remarkText = convertView.findViewById(R.id.tv_remark);
            holder.expandIcon = convertView.findViewById(R.id.more_expand);
            holder.moreInfoLayout = convertView.findViewById(R.id.layout_more_info);
            holder.deliveryCountText = convertView.findViewById(R.id.tv_delivery_num);
            holder.finishCountText = convertView.findViewById(R.id.tv_finish_num);
            holder.missCountText = convertView.findViewById(R.id.tv_miss_num);
            holder.sendBackCountText = convertView.findViewById(R.id.tv_sendback_num);
            holder.signupText = convertView.findViewById(R.id.tv_signup);
            holder.riderManagerButton = convertView.findViewById(R.id.rider_manager);
            holder.dispatchManagerButton = convertView.findViewById(R.id.dispatch_manager);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The parent is cast to ListView, so this adapter only works inside one; its header count
        // decides the padding.
        ListView listView = (ListView) parent;
        // Example: with no header, position 0 gets 10dp above and below and every other row only
        // 10dp below, so neighbouring rows are separated by a single gap. With a header, no row
        // gets top padding.
        if (listView.getHeaderViewsCount() > 0 || position != 0) {
            holder.container.setPadding(0, 0, 0, padding);
        } else {
            holder.container.setPadding(0, padding, 0, padding);
        }

        holder.expandIcon.setImageResource(R.drawable.tasking_expand);
        bindItem(position);

        // Listeners are rebuilt on each bind because they capture the item at this position, and a
        // recycled row may now show a different item.
        holder.expandIcon.setOnClickListener(new CloseMoreInfoListener(position, holder.moreInfoLayout, holder.expandIcon));
        holder.riderManagerButton.setOnClickListener(new FunctionClickListener(position));
        holder.dispatchManagerButton.setOnClickListener(new FunctionClickListener(position));
        MethodBeat.o(4987);
        return convertView;
    }

    private void bindItem(int position) {
        MethodBeat.i(4988);
        CallPeopleTaskItem data = items.get(position);
        // Restores the state stored on the item, since a recycled row may still show another
        // item's expanded or collapsed state.
        if (data.moreInfoShow) {
            holder.moreInfoLayout.setVisibility(View.VISIBLE);
            holder.expandIcon.setImageResource(R.drawable.tasking_expend);
        } else {
            holder.moreInfoLayout.setVisibility(View.GONE);
            holder.expandIcon.setImageResource(R.drawable.tasking_expand);
        }

        DateUtil.FormatDate startTimeDate = DateUtil.parseFormatDate(data.startTime);
        DateUtil.FormatDate endTimeDate = DateUtil.parseFormatDate(data.endTime);
        // The start date is built from the parsed fields and is reused below to find the last
        // second of the start day.
        String time = startTimeDate.year + "-" + startTimeDate.month + "-" + startTimeDate.day;
        holder.dateText.setText(time);
        long startTime = DateUtil.parseTimeMillis(data.startTime, "yyyy-MM-dd HH:mm:ss");
        long endTime = DateUtil.parseTimeMillis(data.endTime, "yyyy-MM-dd HH:mm:ss");
        long temp = DateUtil.parseTimeMillis(time + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        // Number of days the task runs past the end of its start day
        int offsetTime = (int) (temp > endTime ? 0 : (endTime - temp) / 60 / 60 / 1000 / 24 + 1);
        // Duration in whole hours, truncated by integer division; the 10:00 to 02:00 task gives
        // 16.
        long hour = (endTime - startTime) / 60 / 60 / 1000;
        String startTimeStr = startTimeDate.hour + ":" + startTimeDate.minute;
        String endTimeStr = endTimeDate.hour + ":" + endTimeDate.minute;
        // Same-day tasks use the plain format. Otherwise the second format adds a "+N天" label, and
        // only that label is highlighted in home_task_date_color.
        if (offsetTime == 0) {
            String text = activity.getString(R.string.format_tasking_time1, startTimeStr + "-" + endTimeStr, String.valueOf(
                    hour));
            holder.timeText.setText(text);
        } else {
            int color = activity.getResources().getColor(R.color.home_task_date_color);
            // The third argument escapes the plus sign so that, read as a pattern, it matches the
            // literal "+N天" label in the formatted text.
            SpannableString text = KeywordUtil.highlightKeyword(color,
                    activity.getString(R.string.format_tasking_time2, startTimeStr + "-" + endTimeStr, "+" + offsetTime + "天",
                            String.valueOf(hour)),
                    "\\+" + offsetTime + "天");
            holder.timeText.setText(text);
        }

        holder.statusText.setText(data.statusCn);
        holder.amountText.setText(activity.getString(R.string.format_total_num, String.valueOf(data.orderAmount)));
        holder.avgCostText.setText(activity.getString(R.string.format_tasking_avg, String.valueOf(data.avgCost)));
        holder.areaText.setText(activity.getString(R.string.format_delivery_area, data.deliveryArea));

        DateUtil.FormatDate formatDate = DateUtil.parseFormatDate(data.lastNotifyTime);
        String date = formatDate.month + "-" + formatDate.day;
        String time2 = formatDate.hour + ":" + formatDate.minute;
        holder.lastNotifyText.setText(activity.getString(R.string.format_last_notify, date, time2));
        // The remark row is hidden when the remark is null or empty, but its text is set either
        // way.
        holder.remarkText.setVisibility(TextUtils.isEmpty(data.remark) ? View.GONE : View.VISIBLE);
        holder.remarkText.setText(activity.getString(R.string.format_remark, data.remark));

        // transporterOrder holds the delivery, finish, miss and send-back counts for the details
        // section; each is formatted with the same format_number string.
        TaskNumberItem number = data.transporterOrder;
        holder.deliveryCountText.setText(activity.getString(R.string.format_number, String.valueOf(number.delivery)));
        holder.finishCountText.setText(activity.getString(R.string.format_number, String.valueOf(number.finish)));
        holder.missCountText.setText(activity.getString(R.string.format_number, String.valueOf(number.miss)));
        holder.sendBackCountText.setText(activity.getString(R.string.format_number, String.valueOf(number.sendBack)));
        holder.signupText.setText(activity.getString(R.string.format_signup, String.valueOf(data.signupRiderNum)));
        MethodBeat.o(4988);
    }

    /**
     * Replaces the shown tasks and keeps each task expanded if a task with the same id is expanded
     * now. Matching compares every new item with every current one, so the cost grows with the
     * product of the two sizes.
     */
    public void setItems(ArrayList<CallPeopleTaskItem> items) {
        MethodBeat.i(4989);
        if (mergedItems != null) {
            mergedItems.clear();
        }
        for (int i = 0; i < items.size(); i++) {
            CallPeopleTaskItem item = items.get(i);
            // Keep the expanded state of items that are already shown
            for (int x = 0; x < this.items.size(); x++) {
                CallPeopleTaskItem curItem = this.items.get(x);
                // The flag is only ever set to true here. Example: current "7" is expanded, new
                // list has "7" and "8"; "7" comes back expanded and "8" keeps whatever flag it
                // arrived with.
                if (curItem.moreInfoShow && curItem.id.equals(item.id)) {
                    item.moreInfoShow = true;
                }
            }
            mergedItems.add(item);
        }

        // Copies into the existing list so anything holding the same reference sees the new rows;
        // the list view redraws only once notifyDataSetChanged is called.
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(mergedItems);
        }
        MethodBeat.o(4989);
    }

    /**
     * Toggles one row's details section, holding that row's views and the item bound when the
     * listener was built.
     */
    private class CloseMoreInfoListener implements View.OnClickListener {

        private View moreInfoView;
        private ImageView expandButton;
        private CallPeopleTaskItem item;

        public CloseMoreInfoListener(int position, View moreInfoView, ImageView expandButton) {
            MethodBeat.i(5203);
            this.moreInfoView = moreInfoView;
            this.expandButton = expandButton;
            // The item is fetched once here, so this listener keeps updating that item until the
            // row is bound again.
            item = items.get(position);
            MethodBeat.o(5203);
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(5204);
            switch (v.getId()) {
                case R.id.more_expand:
                    // The view's visibility, not the item flag, decides the toggle. Both are
                    // updated together so a later bindItem restores the same state.
                    if (moreInfoView.getVisibility() == View.VISIBLE) {
                        moreInfoView.setVisibility(View.GONE);
                        expandButton.setImageResource(R.drawable.tasking_expand);
                        item.moreInfoShow = false;
                    } else {
                        moreInfoView.setVisibility(View.VISIBLE);
                        expandButton.setImageResource(R.drawable.tasking_expend);
                        item.moreInfoShow = true;
                    }
                    break;
            }
            MethodBeat.o(5204);
        }
    }

    /**
     * Opens the rider or dispatch management page for the item bound when the listener was built.
     */
    private class FunctionClickListener implements View.OnClickListener {

        private CallPeopleTaskItem item;

        public FunctionClickListener(int position) {
            MethodBeat.i(5147);
            item = items.get(position);
            MethodBeat.o(5147);
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(5148);
            String url;
            // Ids that StringUtils doesn't treat as numeric fall back to task id 0 instead of
            // reaching parseInt.
            int taskId = StringUtils.isNumeric(item.id) ? Integer.parseInt(item.id) : 0;
            switch (v.getId()) {
                // Each branch logs an analytics event, fills a URL template from UrlShared with
                // the task id and sign-up count, and opens it in WebviewActivity under the "URL"
                // extra. The two branches differ only in event name and URL key.
                case R.id.dispatch_manager:
                    MobclickAgent.onEvent(activity, "card_deliver_manager");
                    url = String.format(UrlShared.getUrl(activity, "expressCapacityDispatch"), taskId, item.signupRiderNum);
                    Intent dispatchIntent = new Intent(activity, WebviewActivity.class);
                    dispatchIntent.putExtra("URL", url);
                    activity.startActivity(dispatchIntent);
                    break;
                case R.id.rider_manager:
                    MobclickAgent.onEvent(activity, "card_rider_manager");
                    url = String.format(UrlShared.getUrl(activity, "expressCapacityRider"), taskId, item.signupRiderNum);
                    Intent riderIntent = new Intent(activity, WebviewActivity.class);
                    riderIntent.putExtra("URL", url);
                    activity.startActivity(riderIntent);
                    break;
            }
            MethodBeat.o(5148);
        }
    }
}
