/*
 * Feeds a list of finished call-people tasks into a list view, with one explanatory header row in
 * front of them. List position 0 is the header and position n maps to task n-1, so getCount,
 * getItem, getItemViewType and getView all offset by one. Item rows are bound through the shared
 * holder field: getView sets it and then calls bindItem, which calls bindTimeInfo, and both write
 * into whichever holder was set last, so that order must hold. Each task's moreInfoShow flag keeps
 * its detail section open across rebinds, and setTasks carries the flag over when the list is
 * replaced.
 */
package com.selraro.merchant.adapter;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.app.WebviewActivity;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.result.CallPeopleTaskItem;
import com.selraro.merchant.model.result.TaskNumberItem;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.HorizontalProgressView;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.StringUtils;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 已结束任务列表的适配器，首项为说明头部
 */
public class TaskFinishAdapter extends BaseAdapter {
    /**
     * Set by getView just before binding. bindItem, bindTimeInfo and the listener setup all read
     * this shared field instead of taking the holder as a parameter.
     */
    private ViewHolder holder;
    private HomePageActivity activity;
    private ArrayList<CallPeopleTaskItem> tasks;
    /**
     * Ten dp converted to pixels once, at construction.
     */
    private int padding;
    /**
     * Optional HTML for the header; when it is null or empty the header falls back to a built-in
     * string.
     */
    private String headerHtml;
    private final int headerType = 0;
    private final int itemType = 1;
    /**
     * Scratch list reused by setTasks to build the merged list before copying it back into tasks.
     */
    private ArrayList<CallPeopleTaskItem> currentTasks;

    public TaskFinishAdapter(HomePageActivity activity, ArrayList<CallPeopleTaskItem> tasks) {
        MethodBeat.i(5184);
        this.tasks = tasks;
        this.activity = activity;
        padding = DisplayUtil.dpToPx(this.activity, 10.0F);
        currentTasks = new ArrayList<>();
        MethodBeat.o(5184);
    }

    public void setHeaderHtml(String headerHtml) {
        this.headerHtml = headerHtml;
    }

    @Override
    public int getCount() {
        MethodBeat.i(5185);
        // With no tasks the header is dropped too and the list shows nothing. Otherwise one extra
        // row is counted for the header; for example, 3 tasks give a count of 4.
        if (tasks == null || tasks.size() == 0) {
            MethodBeat.o(5185);
            return 0;
        }
        int size = tasks.size() + 1;
        MethodBeat.o(5185);
        return size;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(5186);
        // Shifts past the header, so position 1 returns the first task.
        Object item = tasks.get(position - 1);
        MethodBeat.o(5186);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else {
            return itemType;
        }
    }

    @Override
    public int getViewTypeCount() {
        // There are two types, header and item, so the list only hands back recycled rows of the
        // matching type.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5187);
        View view = convertView;
        int type = getItemViewType(position);
        if (type == headerType) {
            // The header is inflated anew on each call rather than reusing convertView.
            view = LayoutInflater.from(activity).inflate(
                    R.layout.item_task_finish_header, parent, false);
            TextView headerView = view.findViewById(R.id.html_text);
            if (TextUtils.isEmpty(headerHtml)) {
                // In the fallback header text, the "48" substring is highlighted in blue.
                SpannableString ss = KeywordUtil.highlightKeyword(activity.getResources().getColor
                        (R.color.blue), activity.getString(R.string.task_history_header), "48");
                headerView.setText(ss);
            } else {
                headerView.setText(Html.fromHtml(headerHtml));
            }
        } else {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_task_finish, parent, false);
                holder.containerView = convertView.findViewById(R.id.container);
                holder.statusView = convertView.findViewById(R.id.status);
                holder.pendingView = convertView.findViewById(R.id.pending);
                holder.dateView = convertView.findViewById(R.id.date);
                holder.timeView = convertView.findViewById(R.id.time);
                holder.signupCountView = convertView.findViewById(R.id.signup_count);
                holder.notifyView = convertView.findViewById(R.id.notify);
                holder.signupProgressBar = convertView.findViewById(R.id.signup_progressbar);
                holder.cancelledView = convertView.findViewById(R.id.cancelled);
                holder.orderAmountView = convertView.findViewById(R.id.order_amount);
                holder.avgCostView = convertView.findViewById(R.id.avg_cost);
                holder.arrowIcon = convertView.findViewById(R.id.arrow);
                holder.areaView = convertView.findViewById(R.id.delivery_area);
                holder.notifyTimeView = convertView.findViewById(R.id.notify_time);
                holder.remarkView = convertView.findViewById(R.id.remark);
                holder.activeView = convertView.findViewById(R.id.active);
                holder.deliveryCountView = convertView.findViewById(R.id.delivery_count);
                holder.finishCountView = convertView.findViewById(R.id.finish_count);
                holder.missCountView = convertView.findViewById(R.id.miss_count);
                holder.sendBackCountView = convertView.findViewById(R.id.send_back_count);
                holder.riderCountView = convertView.findViewById(R.id.rider_manage_count);
                holder.riderCountView = convertView.findViewById(R.id.rider_manage_count);
                holder.riderManageButton = convertView.findViewById(R.id.rider_manage_button);
                holder.deliverManageButton = convertView.findViewById(R.id.deliver_manage_button);
                holder.riderLayout = convertView.findViewById(R.id.rider_manage_layout);
                holder.dispatchLayout = convertView.findViewById(R.id.deliver_manage_layout);
                holder.moreInfoLayout = convertView.findViewById(R.id.more_info_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Converts the list position into a task index; for example, position 1 becomes task
            // 0.
            int realPosition = position - 1;
            bindItem(realPosition);

            // New listeners are attached on every bind, so a recycled row's arrow and buttons act
            // on the task now shown, not the one the row showed before.
            holder.arrowIcon.setOnClickListener(new CloseMoreInfoListener(realPosition, holder.
                    moreInfoLayout, holder.arrowIcon));

            holder.riderManageButton.setOnClickListener(new FunctionClickListener(realPosition));
            holder.deliverManageButton.setOnClickListener(new FunctionClickListener(realPosition));

            view = convertView;
        }

        MethodBeat.o(5187);
        return view;
    }

    private void bindItem(int position) {
        MethodBeat.i(5188);
        final CallPeopleTaskItem task = tasks.get(position);
        // Restores the expanded or collapsed state the user left this task in, which a recycled
        // row would otherwise show wrongly.
        if (task.moreInfoShow) {
            holder.moreInfoLayout.setVisibility(View.VISIBLE);
            holder.arrowIcon.setImageResource(R.drawable.ic_task_clean_arrow_up);
        } else {
            holder.moreInfoLayout.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.drawable.ic_task_clean_arrow_down);
        }

        holder.statusView.setText(task.statusCn);
        // Status 100 shows the status text in green along with the active marker, the notify time
        // and the dispatch and rider panels. Status 40 shows it in red with the cancelled marker
        // and hides those parts.
        if (task.status == 100) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.green));
            holder.activeView.setVisibility(View.VISIBLE);
            holder.cancelledView.setVisibility(View.GONE);
            holder.notifyTimeView.setVisibility(View.VISIBLE);
            holder.dispatchLayout.setVisibility(View.VISIBLE);
            holder.riderLayout.setVisibility(View.VISIBLE);
        } else if (task.status == 40) {
            holder.statusView.setTextColor(activity.getResources().getColor(R.color.red));
            holder.activeView.setVisibility(View.GONE);
            holder.cancelledView.setVisibility(View.VISIBLE);
            holder.notifyTimeView.setVisibility(View.GONE);
            holder.dispatchLayout.setVisibility(View.GONE);
            holder.riderLayout.setVisibility(View.GONE);
        }
        bindTimeInfo(task);
        // The pending line is shown only when check-ins differ from check-outs; for example, 5 in
        // and 3 out displays 2.
        int pendingCount = task.checkInNum - task.checkOutNum;
        holder.pendingView.setVisibility(pendingCount == 0 ? View.GONE : View.VISIBLE);
        holder.pendingView.setText(activity.getString(R.string.pending_info, String.valueOf(task
                .checkInNum - task.checkOutNum)));
        // Signup progress reads signed/required with the signed count colored, for example 3/10.
        // The progress bar uses the same two numbers as its current and maximum values.
        holder.signupCountView.setText(Html.fromHtml(String.format("报名进度：<font color='#fe751a'>%1$s</font>/%2$s",
                String.valueOf(task.signupRiderNum), String.valueOf(task.requirementAmount))));
        holder.signupProgressBar.setMaxProgress(task.requirementAmount);
        holder.signupProgressBar.setCurrentProgress(task.signupRiderNum);
        holder.orderAmountView.setText(activity.getString(R.string.order_amount, String.valueOf
                (task.orderAmount)));
        // An average cost of exactly zero hides the field instead of showing 0.0.
        if (task.avgCost == 0.0f) {
            holder.avgCostView.setVisibility(View.GONE);
        } else {
            holder.avgCostView.setVisibility(View.VISIBLE);
            holder.avgCostView.setText(activity.getString(R.string.avg_cost, String.valueOf(task
                    .avgCost)));
        }
        holder.areaView.setText(activity.getString(R.string.delivery_area, task.deliveryArea));
        // The remark line is hidden when the remark is empty, but its text is still set.
        holder.remarkView.setVisibility(TextUtils.isEmpty(task.remark) ? View.GONE : View.VISIBLE);
        holder.remarkView.setText(activity.getString(R.string.task_remark, task.remark));

        TaskNumberItem transporterOrder = task.transporterOrder;
        // Without transporter order counts, the four count fields are left as they were.
        if (transporterOrder != null) {
            holder.deliveryCountView.setText(activity.getString(R.string.number_prefix, String
                    .valueOf(transporterOrder.delivery)));
            holder.finishCountView.setText(activity.getString(R.string.number_prefix, String
                    .valueOf(transporterOrder.finish)));
            holder.missCountView.setText(activity.getString(R.string.number_prefix, String
                    .valueOf(transporterOrder.miss)));
            holder.sendBackCountView.setText(activity.getString(R.string.number_prefix, String
                    .valueOf(transporterOrder.sendBack)));
        }

        holder.riderCountView.setText(activity.getString(R.string.rider_count, String.valueOf
                (task.signupRiderNum)));
        MethodBeat.o(5188);
    }

    private void bindTimeInfo(CallPeopleTaskItem task) {
        MethodBeat.i(5189);
        // Both times are parsed twice: into parts for display, and into milliseconds for the day
        // and hour arithmetic.
        DateUtil.FormatDate start = DateUtil.parseFormatDate(task.startTime);
        DateUtil.FormatDate end = DateUtil.parseFormatDate(task.endTime);

        String date = start.year + "-" + start.month + "-" + start.day;
        holder.dateView.setText(date);
        long tStart = DateUtil.parseTimeMillis(task.startTime, "yyyy-MM-dd HH:mm:ss");
        long tEnd = DateUtil.parseTimeMillis(task.endTime, "yyyy-MM-dd HH:mm:ss");
        // The last second of the start day, rebuilt from the start date string, is the boundary
        // used to count extra days.
        long endBw = DateUtil.parseTimeMillis(date + " 23:59:59", "yyyy-MM-dd HH:mm:ss");
        int days;
        // A task that ends before this boundary fits within its start day.
        if (endBw > tEnd) {
            days = 0;
        } else {
            // Counts whole days past the start day, rounded up. Ending one second after midnight
            // gives 1000 ms, which truncates to 0 days, plus 1, so "+1天" is shown; ending 25 hours
            // past the boundary gives 1 + 1 = 2.
            days = (int) ((tEnd - endBw) / 60 / 60 / 1000 / 24 + 1);
        }
        // Total duration in whole hours, truncated; for example, 7 h 50 min gives 7.
        long hours = (tEnd - tStart) / 60 / 60 / 1000;
        String hStart = start.hour + ":" + start.minute;
        String hEnd = end.hour + ":" + end.minute;

        if (days == 0) {
            String timeTxt = activity.getString(R.string.task_time, hStart + "-" + hEnd, String
                    .valueOf(hours));
            holder.timeView.setText(timeTxt);
        } else {
            String timeTxt = activity.getString(R.string.task_time_more_day,
                    hStart + "-" + hEnd, "+" + days + "天", String.valueOf(hours));
            // The keyword escapes the plus so it lines up with the "+N天" text inserted above, and
            // that text is highlighted in blue.
            SpannableString ss = KeywordUtil.highlightKeyword(activity.getResources().getColor(R.color.blue),
                    timeTxt, "\\+" + days + "天");
            holder.timeView.setText(ss);
        }

        DateUtil.FormatDate notifyDate = DateUtil.parseFormatDate(task.lastNotifyTime);
        String notifyStr = notifyDate.month + "-" + notifyDate.day;
        String notifyTime = notifyDate.hour + ":" + notifyDate.minute;
        // The same month-day and hour-minute text fills both notify fields.
        holder.notifyTimeView.setText(activity.getString(R.string.notify_time, notifyStr,
                notifyTime));
        holder.notifyView.setText(activity.getString(R.string.notify_time, notifyStr, notifyTime));
        MethodBeat.o(5189);
    }

    /**
     * 更新运单列表，保留已展开详情的状态
     *
     * @param tasks 所有的运单
     */
    public void setTasks(ArrayList<CallPeopleTaskItem> tasks) {
        MethodBeat.i(5190);
        // Cleared first because the buffer still holds the previous call's tasks.
        if (currentTasks != null) {
            currentTasks.clear();
        }
        // Each incoming task is marked expanded if an old task with the same id was expanded; the
        // flag is only set true here, never cleared. Example: with old A expanded and old B, and
        // new A' sharing A's id plus new C, A' arrives expanded and C keeps its own flag.
        for (int i = 0; i < tasks.size(); i++) {
            CallPeopleTaskItem task = tasks.get(i);
            for (int j = 0; j < this.tasks.size(); j++) {
                CallPeopleTaskItem old = this.tasks.get(j);
                if (old.moreInfoShow && old.id.equals(task.id)) {
                    task.moreInfoShow = true;
                }
            }
            currentTasks.add(task);
        }
        // The list is refilled in place, so the object passed to the constructor now holds the new
        // tasks. No notifyDataSetChanged is issued here, so the caller has to refresh the list
        // before the change shows.
        if (this.tasks != null) {
            this.tasks.clear();
            this.tasks.addAll(currentTasks);
        }
        MethodBeat.o(5190);
    }

    public class ViewHolder {
        private TextView statusView;
        private TextView pendingView;
        private TextView dateView;
        private TextView timeView;
        private TextView signupCountView;
        private HorizontalProgressView signupProgressBar;
        private TextView notifyView;
        private View cancelledView;
        public View containerView;
        private TextView orderAmountView;
        private TextView avgCostView;
        private ImageView arrowIcon;
        private TextView areaView;
        private TextView notifyTimeView;
        private TextView remarkView;
        private View moreInfoLayout;
        private TextView deliveryCountView;
        private TextView finishCountView;
        private TextView missCountView;
        private TextView sendBackCountView;
        private View riderLayout;
        private View dispatchLayout;
        private View riderManageButton;
        private View deliverManageButton;
        private TextView riderCountView;
        private View activeView;
    }

    /**
     * Toggles one task's detail section from its arrow. It flips the section's visibility and the
     * arrow image together and writes the new state to moreInfoShow, so bindItem restores it after
     * the row is recycled.
     */
    private class CloseMoreInfoListener implements View.OnClickListener {
        private ImageView arrowView;
        private View moreInfoView;
        private CallPeopleTaskItem task;

        public CloseMoreInfoListener(int position, View moreInfoView, ImageView arrowView) {
            MethodBeat.i(5191);
            this.moreInfoView = moreInfoView;
            this.arrowView = arrowView;
            // The task is looked up once, when the listener is created; getView creates a new
            // listener on every bind.
            this.task = tasks.get(position);
            MethodBeat.o(5191);
        }

        @Override
        public void onClick(View view) {
            MethodBeat.i(5192);
            // Reacts only to the arrow view.
            if (view.getId() == R.id.arrow) {
                if (moreInfoView.getVisibility() == View.VISIBLE) {
                    moreInfoView.setVisibility(View.GONE);
                    arrowView.setImageResource(R.drawable.ic_task_clean_arrow_down);
                    task.moreInfoShow = false;
                } else {
                    moreInfoView.setVisibility(View.VISIBLE);
                    arrowView.setImageResource(R.drawable.ic_task_clean_arrow_up);
                    task.moreInfoShow = true;
                }
            }
            MethodBeat.o(5192);
        }
    }

    /**
     * Opens a web page for the task's dispatch management or rider management, chosen by which
     * button was tapped.
     */
    private class FunctionClickListener implements View.OnClickListener {
        private CallPeopleTaskItem task;

        public FunctionClickListener(int position) {
            MethodBeat.i(5166);
            this.task = tasks.get(position);
            MethodBeat.o(5166);
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(5167);
            Intent intent;
            String url;

            switch (v.getId()) {
                case R.id.deliver_manage_button:
                    // Logs an analytics event before building the page address.
                    MobclickAgent.onEvent(activity, "card_deliver_manager");
                    // The URL template takes the task id as an integer, using 0 when
                    // StringUtils.isNumeric(task.id) is false, plus the signup rider count.
                    url = String.format(UrlShared.getUrl(activity, "expressCapacityDispatch"), StringUtils.isNumeric
                            (task.id) ? Integer.parseInt(task.id) : 0, task.signupRiderNum);
                    intent = new Intent(activity, WebviewActivity.class);
                    // The formatted address is passed in the "URL" extra.
                    intent.putExtra("URL", url);
                    activity.startActivity(intent);
                    break;
                case R.id.rider_manage_button:
                    // Same flow as the dispatch button, with its own event name and URL template
                    // key.
                    MobclickAgent.onEvent(activity, "card_rider_manager");
                    url = String.format(UrlShared.getUrl(activity, "expressCapacityRider"), StringUtils
                            .isNumeric(task.id) ? Integer.parseInt(task.id) : 0, task.signupRiderNum);
                    intent = new Intent(activity, WebviewActivity.class);
                    intent.putExtra("URL", url);
                    activity.startActivity(intent);
                    break;
            }
            MethodBeat.o(5167);
        }
    }
}
