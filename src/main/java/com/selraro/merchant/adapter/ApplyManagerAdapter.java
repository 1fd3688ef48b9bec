/*
 * Shows call-people tasks as list rows for the home page. getView sets the shared holder field to
 * the row's ViewHolder, and bindItem then fills that holder from the item at the same position.
 * Each row's expand state lives on the item's moreInfoShow flag, which the row listener flips and
 * setItems carries over to fresh items with the same id. The cancel button shows only while the
 * five-minute window after commitTime runs and the status is 10, and a tap goes to the registered
 * applyManagerListener. setItems rewrites the constructor's list in place and does not notify the
 * list view.
 */
package com.selraro.merchant.adapter;

import android.text.Html;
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
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.model.result.CallPeopleTaskItem;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.HorizontalProgressView;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ApplyManagerAdapter extends BaseAdapter {

    private HomePageActivity activity;
    private ArrayList<CallPeopleTaskItem> items;
    /**
     * Shared between getView and bindItem. getView points it at the current row's holder, and
     * bindItem writes into whatever it points to, so bindItem must run right after getView sets
     * it.
     */
    private ViewHolder holder;
    /**
     * Ten dp converted to pixels, used for row padding.
     */
    private int padding;
    /**
     * This may be unset, so the cancel listener checks for null before calling it.
     */
    private applyManagerListener listener;

    public void setListener(applyManagerListener listener) {
        this.listener = listener;
    }

    public ApplyManagerAdapter(HomePageActivity context, ArrayList<CallPeopleTaskItem> items) {
        MethodBeat.i(4975);
        this.activity = context;
        this.items = items;
        padding = DisplayUtil.dip2px(activity, 10);

        // Scratch list reused by setItems. It is created here so setItems can clear and refill it.
        mergedItems = new ArrayList<>();
        MethodBeat.o(4975);
    }

    @Override
    public int getCount() {
        MethodBeat.i(4976);
        // A null list reports zero rows.
        int count = items == null ? 0 : items.size();
        MethodBeat.o(4976);
        return count;
    }

    @Override
    public Object getItem(int i) {
        MethodBeat.i(4977);
        Object item = items.get(i);
        MethodBeat.o(4977);
        return item;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup viewGroup) {
        MethodBeat.i(4978);
        // A new row is inflated and its views are looked up once. A recycled row gets its holder
        // back from the tag.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(activity)
                    .inflate(2131427639, viewGroup, false);
            holder.root = rowView.findViewById(R.id.layout_container);
            holder.statusText = rowView.findViewById(R.id.status_text);
            holder.timeText = rowView.findViewById(R.id.time_text);
            holder.periodText = rowView.findViewById(R.id.period_text);
            holder.signupText = rowView.findViewById(R.id.signup_text);
            holder.lastNotifyText = rowView.findViewById(R.id.last_notify_text);
            holder.orderAmountText = rowView.findViewById(R.id.order_amount_text);
            holder.avgCostText = rowView.findViewById(R.id.avg_cost_text);
            holder.deliveryAreaText = rowView.findViewById(R.id.delivery_area_text);
            holder.remarkText = rowView.findViewById(R.id.remark_text);
            holder.countdownText = rowView.findViewById(R.id.countdown_text);
            holder.moreInfoIcon = rowView.findViewById(R.id.expand_info_button);
            holder.moreInfoPanel = rowView.findViewById(R.id.more_info_layout);
            holder.cancelButton = rowView.findViewById(R.id.cancel_button);
            holder.progressView = rowView.findViewById(R.id.progress_view);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        // Only the first row of a list without headers also gets top padding. Position 0 with no
        // headers is padded top and bottom, and every other row only at the bottom. The cast
        // assumes the adapter sits in a ListView.
        if (((ListView) viewGroup).getHeaderViewsCount() > 0 || position != 0) {
            holder.root.setPadding(0, 0, 0, padding);
        } else {
            holder.root.setPadding(0, padding, 0, padding);
        }
        bindItem(position);
        // Listeners are recreated on every bind because a recycled row may now show a different
        // position.
        holder.moreInfoIcon.setOnClickListener(new CloseMoreInfoListener(position, holder.moreInfoPanel, holder.moreInfoIcon));
        holder.cancelButton.setOnClickListener(new CancelOrderListener(position));
        MethodBeat.o(4978);
        return rowView;
    }

    private void bindItem(int position) {
        MethodBeat.i(4979);
        CallPeopleTaskItem item = items.get(position);
        // Expand state is restored from the item, so a recycled row never keeps another item's
        // open panel.
        if (item.moreInfoShow) {
            holder.moreInfoPanel.setVisibility(View.VISIBLE);
            holder.moreInfoIcon.setImageResource(2131231225);
        } else {
            holder.moreInfoPanel.setVisibility(View.GONE);
            holder.moreInfoIcon.setImageResource(2131231226);
        }

        DateUtil.FormatDate startDate = DateUtil.parseFormatDate(item.startTime);
        DateUtil.FormatDate endDate = DateUtil.parseFormatDate(item.endTime);

        String start = startDate.year + "-" + startDate.month + "-" + startDate.day;
        holder.timeText.setText(start);

        // Both times are parsed with the same pattern as the day-end string below, so all three
        // values are comparable in milliseconds.
        long startTime = DateUtil.parseTimeMillis(item.startTime, "yyyy-MM-dd HH:mm:ss");
        long endTime = DateUtil.parseTimeMillis(item.endTime, "yyyy-MM-dd HH:mm:ss");

        String currentDate = start + " 23:59:59";
        long todayEndTime = DateUtil.parseTimeMillis(currentDate, "yyyy-MM-dd HH:mm:ss");
        // number of days the period runs past the end of its start day
        int span = 0;
        // The end time is compared with the end of the start day. An end at 10:00 the next day
        // lies about 10 hours past that point, and 10 h / 24 h truncates to 0, so adding 1 gives
        // span 1. An end at 02:00 two days later is about 26 hours past, giving 1 + 1 = 2.
        if (todayEndTime > endTime) {
            span = 0;
        } else {
            span = (int) ((endTime - todayEndTime) / 60 / 60 / 1000 / 24 + 1);
        }

        // Whole hours between start and end, truncated, so 09:00 to 17:30 gives 8.
        long hourSpan = (endTime - startTime) / 60 / 60 / 1000;
        String sTime = startDate.hour + ":" + startDate.minute;
        String eTime = endDate.hour + ":" + endDate.minute;
        // A same-day period uses one format string. A longer one adds the "+N天" tag, which is then
        // highlighted inside the period text.
        if (span == 0) {

            String text = activity.getString(2131690200,
                    sTime + "-" + eTime, String.valueOf(hourSpan));
            holder.periodText.setText(text);
        } else {
            String sp = "+" + span + "天";
            String text = activity.getString(2131690201,
                    sTime + "-" + eTime, sp, String.valueOf(hourSpan));
            SpannableString spanText = KeywordUtil.highlightKeyword(
                    activity.getResources().getColor(2131099713), text,
                    "\\" + sp);
            holder.periodText.setText(spanText);
        }

        holder.statusText.setText(item.statusCn);
        // Shows signed-up riders over required riders, such as 3/10, with the first number wrapped
        // in a font color.
        holder.signupText.setText(Html.fromHtml(
                String.format("报名进度：<font color='#fe751a'>%1$s</font>/%2$s",
                        String.valueOf(item.signupRiderNum),
                        String.valueOf(item.requirementAmount))));
        // The last-notify time shows only month-day and hour:minute.
        DateUtil.FormatDate notifyDate = DateUtil.parseFormatDate(item.lastNotifyTime);
        String date = notifyDate.month + "-" + notifyDate.day;
        String time = notifyDate.hour + ":" + notifyDate.minute;
        holder.lastNotifyText.setText(activity.getString(2131690226, date, time));
        holder.orderAmountText
                .setText(activity.getString(2131690235, String.valueOf(item.orderAmount)));
        holder.avgCostText.setText(activity.getString(2131690231, String.valueOf(item.avgCost)));
        holder.deliveryAreaText
                .setText(activity.getString(2131690230, item.deliveryArea));
        // The remark text is set even when the view is hidden.
        if (TextUtils.isEmpty(item.remark)) {
            holder.remarkText.setVisibility(View.GONE);
        } else {
            holder.remarkText.setVisibility(View.VISIBLE);
        }
        holder.remarkText.setText(activity.getString(2131690236, item.remark));
        // The bar's maximum is the required amount and its progress is the signed-up count.
        holder.progressView.setMaxProgress(item.requirementAmount);
        holder.progressView.setCurrentProgress(item.signupRiderNum);
        long committime = DateUtil.parseTimeMillis(item.commitTime, "yyyy-MM-dd HH:mm:ss");
        // the order can only be cancelled within five minutes of committing it
        int minute = 5;
        // More than five minutes after commitTime, the countdown is hidden. Otherwise it shows the
        // minutes left, computed from truncated elapsed minutes: 2 min 30 s elapsed shows 5 - 2 =
        // 3, and 20 s shows 5. The figure changes only when the row is bound again.
        if (System.currentTimeMillis() - committime > minute * 60 * 1000) {
            holder.countdownText.setVisibility(View.GONE);
        } else {
            String timeText = String
                    .valueOf(minute - (System.currentTimeMillis() - committime) / 60 / 1000);
            holder.countdownText.setVisibility(View.VISIBLE);
            SpannableString spannableString = KeywordUtil.highlightKeyword(
                    activity.getResources().getColor(2131099713),
                    activity.getString(2131690227, timeText), timeText);
            holder.countdownText.setText(spannableString);
        }

        // This reads the countdown visibility set just above and must stay after it. Cancel shows
        // only inside the five-minute window and with status 10.
        if (holder.countdownText.getVisibility() == View.VISIBLE && item.status == 10) {
            holder.cancelButton.setVisibility(View.VISIBLE);
        } else {
            holder.cancelButton.setVisibility(View.GONE);
        }
        MethodBeat.o(4979);
    }

    /**
     * Flips one row's extra panel and arrow icon and records the choice on the item, so the state
     * survives row recycling and setItems. The item is fetched when the listener is built, at bind
     * time.
     */
    private class CloseMoreInfoListener implements View.OnClickListener {

        private View panel;
        private ImageView info;
        private CallPeopleTaskItem item;

        public CloseMoreInfoListener(int position, View panel, ImageView info) {
            MethodBeat.i(5164);
            this.panel = panel;
            this.info = info;
            this.item = items.get(position);
            MethodBeat.o(5164);
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(5165);
            // Only clicks from the expand button act, and any other view is ignored.
            if (v.getId() == R.id.expand_info_button) {
                if (panel.getVisibility() == View.VISIBLE) {
                    panel.setVisibility(View.GONE);
                    info.setImageResource(2131231226);
                    item.moreInfoShow = false;
                } else {
                    panel.setVisibility(View.VISIBLE);
                    info.setImageResource(2131231225);
                    item.moreInfoShow = true;
                }
            }
            MethodBeat.o(5165);
        }
    }

    /**
     * Callback that receives the task whose cancel button was tapped.
     */
    public interface applyManagerListener {

        void onCancelOrder(CallPeopleTaskItem item);
    }

    /**
     * getView stores this in each row's tag and reuses it for recycled rows.
     */
    public class ViewHolder {

        public View root;
        private TextView statusText;
        private TextView timeText;
        private TextView periodText;
        private TextView signupText;
        private TextView lastNotifyText;
        private TextView orderAmountText;
        private TextView avgCostText;
        private TextView deliveryAreaText;
        private TextView remarkText;
        private TextView countdownText;
        private ImageView moreInfoIcon;
        private View moreInfoPanel;
        private HorizontalProgressView progressView;
        private View cancelButton;
    }

    private ArrayList<CallPeopleTaskItem> mergedItems;

    /**
     * Each new item is compared with every current item. If a current item with the same id is
     * expanded, the new one is marked expanded too. For example, current A (open) and B with new
     * B' and A' leaves A' open and B' closed. The result is copied into the list given to the
     * constructor, and notifyDataSetChanged is not called here.
     */
    public void setItems(ArrayList<CallPeopleTaskItem> list) {
        MethodBeat.i(4980);
        if (mergedItems != null) {
            mergedItems.clear();
        }

        // keep the expanded state of items that are already shown
        for (int i = 0; i < list.size(); ++i) {
            CallPeopleTaskItem newItem = list.get(i);
            for (int j = 0; j < items.size(); ++j) {
                CallPeopleTaskItem localItem = items.get(j);
                if (localItem.moreInfoShow && localItem.id.equals(newItem.id)) {
                    newItem.moreInfoShow = true;
                }
            }
            mergedItems.add(newItem);
        }

        // The list is emptied and refilled rather than replaced, so it stays the instance shared
        // with the constructor's caller.
        if (items != null) {
            items.clear();
            items.addAll(mergedItems);
        }
        MethodBeat.o(4980);
    }

    /**
     * Holds a position rather than an item and looks the item up when clicked. It therefore acts
     * on whatever sits at that position at tap time.
     */
    class CancelOrderListener implements View.OnClickListener {

        private int position;

        private CancelOrderListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(5228);
            CallPeopleTaskItem item = items.get(position);
            if (v.getId() == R.id.cancel_button) {
                // The analytics event is sent on every cancel tap, even when no listener is set.
                MobclickAgent.onEvent(activity, "cancel_call_people_order");
                if (listener != null) {
                    listener.onCancelOrder(item);
                }
            }
            MethodBeat.o(5228);
        }
    }
}
