/*
 * Feeds an expandable list of waybills grouped by WaybillDetail: each group is one detail, whose
 * type picks the header text, and its children are the entries of that detail's waybillList. Child
 * rows use one of two layouts chosen by getChildType: a normal row with an action button for group
 * types other than 1 and 2, and a prompt row showing title and reason for types 1 and 2. The
 * displayMode given at construction picks the header wording for type-3 groups and the action
 * button's label, style and listener, while hideActions can hide that button. setKeyword sets text
 * whose first match in each waybill number is coloured, and setClickListener receives button taps
 * as group and child positions.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.Waybill;
import com.selraro.merchant.model.result.WaybillDetail;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class ExpressListInAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Expected range is 1 to 5; any other value gives type-3 groups no header text and gives the
     * action button blank text on a transparent background.
     */
    private int displayMode;
    /**
     * Held by reference, not copied; null or empty is reported by getGroupCount as zero groups.
     */
    private ArrayList<WaybillDetail> waybillDetails;
    private final LayoutInflater inflater;
    private int hideActions;//1代表隐藏,0代表显示
    private ClickListener clickListener;
    /**
     * Null or empty turns keyword highlighting off.
     */
    private String keyword;

    /**
     * Holds views for either child layout: the normal layout fills actionButton, the prompt layout
     * fills titleText and reasonText, and the other layout's fields stay null.
     */
    public static class ChildViewHolder {
        public ImageView complaintIcon;
        public TextView waybillNo;
        public TextView actionButton;
        public TextView titleText;
        public TextView reasonText;
    }

    public static class GroupViewHolder {
        public TextView groupTitle;
    }

    public ExpressListInAdapter(Context context, int displayMode, ArrayList<WaybillDetail> details,
                                int hideActions) {
        MethodBeat.i(5028);
        this.context = context;
        this.waybillDetails = details;
        this.displayMode = displayMode;
        this.inflater = LayoutInflater.from(context);
        this.hideActions = hideActions;
        MethodBeat.o(5028);
    }

    @Override
    public int getGroupCount() {
        MethodBeat.i(5029);
        if (waybillDetails == null || waybillDetails.isEmpty()) {
            MethodBeat.o(5029);
            return 0;
        }
        int groupCount = waybillDetails.size();
        MethodBeat.o(5029);
        return groupCount;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        MethodBeat.i(5030);
        int childrenCount = 0;
        if (waybillDetails != null) {
            // A non-null detail must carry a non-null waybillList, which is read without a check;
            // a null detail counts as zero children.
            WaybillDetail detail = waybillDetails.get(groupPosition);
            if (detail != null) {
                childrenCount = detail.waybillList.size();
            }
        }
        MethodBeat.o(5030);
        return childrenCount;
    }

    /**
     * Items are not exposed and every id is 0; rows are built straight from waybillDetails in the
     * view methods instead.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MethodBeat.i(5031);
        GroupViewHolder holder = null;
        // A recycled header carries its holder in the tag, so findViewById runs only when a view
        // is first inflated.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.adapter_express_list_group, null);
            holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Group types 1 and 2 use string resources, and type 3 depends on displayMode: 1 to 3 use
        // hard-coded titles, while 4 and 5 use resources. Any other combination sets no text, so a
        // recycled header keeps the text it had.
        int type = waybillDetails.get(groupPosition).type;
        if (type == 1) {
            String title0 = context.getString(R.string.title_comtext0);
            holder.groupTitle.setText(title0);
        } else if (type == 2) {
            String title1 = context.getString(R.string.title_comtext1);
            holder.groupTitle.setText(title1);
        } else if (type == 3) {
            if (displayMode == 1) {
                holder.groupTitle.setText("发布中快件");
            } else if (displayMode == 2 || displayMode == 3) {
                holder.groupTitle.setText("待取货快件");
            } else if (displayMode == 4) {
                String text = context.getString(R.string.heading_context);
                holder.groupTitle.setText(text);
            } else if (displayMode == 5) {
                String text = context.getString(R.string.sending_context);
                holder.groupTitle.setText(text);
            }

        }
        MethodBeat.o(5031);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        MethodBeat.i(5032);
        ChildViewHolder holder = null;
        // Despite its name, GROUP stands for child view type 0, the normal layout with an action
        // button; type 1 is the prompt layout.
        final int GROUP = 0;
        // The type is worked out before inflation so a new view gets the matching layout. Because
        // getChildTypeCount returns 2, the list hands back only recycled views of the same type,
        // so the holder's fields match the branch below.
        int type = getChildType(groupPosition, childPosition);
        if (convertView == null) {
            holder = new ChildViewHolder();
            if (type == GROUP) {
                convertView = inflater.inflate(R.layout.adapter_express_list_child_normal,
                        null);
                holder.waybillNo = (TextView) convertView.findViewById(R.id.waybill_no_text);
                holder.actionButton = (TextView) convertView.findViewById(R.id.action_button);
                holder.complaintIcon = (ImageView) convertView.findViewById(R.id.complaint_icon);
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.adapter_express_list_child_with_prompt,
                        null);
                holder.waybillNo = (TextView) convertView.findViewById(R.id.waybill_no_text);
                holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
                holder.reasonText = (TextView) convertView.findViewById(R.id.reason_text);
                holder.complaintIcon = (ImageView) convertView.findViewById(R.id.complaint_icon);
                convertView.setTag(holder);
            }

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Both lookups are by position, so childPosition must be below the count getChildrenCount
        // gave for that group.
        final Waybill waybill = waybillDetails.get(groupPosition).waybillList.get(childPosition);
        if (type == GROUP) {
            // Only the value 1 hides the button; any other value shows it.
            if (hideActions == 1) {
                holder.actionButton.setVisibility(View.GONE);
            } else {
                holder.actionButton.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(keyword)) {
                holder.waybillNo.setText(waybill.waybillNo);
            } else {

                // Only the first match is coloured. For example, with waybill number AB12312 and
                // keyword 123, indexOf gives 2 and end is 5, so characters 2 to 4 take the
                // highlight colour.
                if (waybill.waybillNo.contains(keyword)) {
                    int start = waybill.waybillNo.indexOf(keyword);
                    int end = start + keyword.length();
                    SpannableString spanString = new SpannableString(waybill.waybillNo);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fe751a"));
                    spanString.setSpan(span, start, end, 0);
                    holder.waybillNo.setText(spanString);
                } else {
                    holder.waybillNo.setText(waybill.waybillNo);
                }
            }
            // Modes 1 to 3 show a cancel label on a rounded border. Mode 4 shows the same label on
            // a gray border in lighter text. Mode 5 shows a different label with no background.
            if (displayMode == 1 || displayMode == 2 || displayMode == 3) {
                String text = context.getString(R.string.action_cancel);
                holder.actionButton.setText(text);
                holder.actionButton.setBackgroundResource(R.drawable.frame_button_rounded_border);
                holder.actionButton.setTextColor(Color.parseColor("#666666"));
                // A new listener is made on every bind and captures the current positions, so a
                // recycled row reports the waybill it now shows; while no listener is set, the tap
                // is dropped.
                holder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5138);
                        if (clickListener != null) {
                            clickListener.onChildClick(groupPosition, childPosition);
                        }
                        MethodBeat.o(5138);
                    }
                });
            } else if (displayMode == 4) {
                String text = context.getString(R.string.action_cancel);
                holder.actionButton.setText(text);
                holder.actionButton.setBackgroundResource(R.drawable.frame_button_rounded_gray_border);
                holder.actionButton.setTextColor(Color.parseColor("#e5e5e5"));
                holder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5229);
                        if (clickListener != null) {
                            clickListener.onChildClick(groupPosition, childPosition);
                        }
                        MethodBeat.o(5229);
                    }
                });
            } else if (displayMode == 5) {
                String text = context.getString(R.string.action_tui);
                holder.actionButton.setText(text);
                holder.actionButton.setBackgroundColor(0);
                holder.actionButton.setTextColor(Color.parseColor("#d8d8d8"));
                holder.actionButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5179);
                        if (clickListener != null) {
                            clickListener.onChildClick(groupPosition, childPosition);
                        }
                        MethodBeat.o(5179);
                    }
                });
            } else {
                // Other modes blank the button's text and background and leave any listener from
                // an earlier bind in place.
                holder.actionButton.setText("");
                holder.actionButton.setBackgroundColor(0);
                holder.actionButton.setTextColor(Color.parseColor("#d8d8d8"));
            }

        } else {

            // The prompt layout repeats the same first-match highlighting on the waybill number.
            if (TextUtils.isEmpty(keyword)) {
                holder.waybillNo.setText(waybill.waybillNo);
            } else {
                if (waybill.waybillNo.contains(keyword)) {
                    int start = waybill.waybillNo.indexOf(keyword);
                    int end = start + keyword.length();
                    SpannableString spanString = new SpannableString(waybill.waybillNo);
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#fe751a"));
                    spanString.setSpan(span, start, end, 0);
                    holder.waybillNo.setText(spanString);
                } else {
                    holder.waybillNo.setText(waybill.waybillNo);
                }
            }
            // Title and reason each collapse when null or empty, so the row shrinks to the lines
            // that have text.
            holder.titleText.setText(waybill.title);
            holder.titleText.setVisibility(TextUtils.isEmpty(waybill.title) ? View.GONE
                    : View.VISIBLE);
            holder.reasonText.setText(waybill.reason);
            holder.reasonText.setVisibility(TextUtils.isEmpty(waybill.reason) ? View.GONE
                    : View.VISIBLE);
        }
        // Shared by both layouts: the complaint marker shows only when the waybill has a non-empty
        // complaintId.
        holder.complaintIcon.setVisibility(TextUtils.isEmpty(waybill.complaintId) ? View.GONE
                : View.VISIBLE);
        MethodBeat.o(5032);
        return convertView;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        MethodBeat.i(5033);
        int type = 0;
        // Children of type-1 and type-2 groups get view type 1, the prompt layout, and all others
        // get 0. For example, children of a type-3 group are type 0 and show the action button.
        if (waybillDetails.get(groupPosition).type == 1
                || waybillDetails.get(groupPosition).type == 2) {
            type = 1;
        }
        MethodBeat.o(5033);
        return type;
    }

    @Override
    public int getChildTypeCount() {
        return 2;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Passing null turns button taps into no-ops.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only rows bound after this call use the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * The two positions index waybillDetails and then that detail's waybillList, identifying the
     * waybill whose action button was tapped.
     */
    public interface ClickListener {
        void onChildClick(int groupPosition, int childPosition);
    }

}
