/*
 * Flow-wrapped group of remark tags. addTags walks a list and calls addTag for each entry, which
 * stores the RemarkItem and inflates a tag_layout view showing its name. Each tag view gets its
 * own ClickListener holding the index it was added with. A click reports that index together with
 * selectedPosition to the OnTagClickListener. Each constructor converts the spacing fields to
 * pixels once.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.RemarkItem;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag Listview
 *
 */
public class TagListView extends FlowLayout implements View.OnClickListener {

    /**
     * Needed by initSpacing for the conversion; each constructor sets it before that call.
     */
    Context context;

    /**
     * Holds added items in insertion order; it is appended to here and never cleared.
     */
    private List<RemarkItem> tagList;

    private int selectedPosition;

    private OnTagClickListener tagClickListener;

    public interface OnTagClickListener {

        /**
         * index is the position the tag had in the list passed to addTags; position is the current
         * value of selectedPosition.
         */
        void onTagClick(int index, int position);
    }

    public TagListView(Context context) {
        super(context);
        MethodBeat.i(898);
        tagList = new ArrayList<>();
        this.context = context;
        initSpacing();
        MethodBeat.o(898);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(899);
        tagList = new ArrayList<>();
        this.context = context;
        initSpacing();
        MethodBeat.o(899);
    }

    public TagListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(900);
        tagList = new ArrayList<>();
        this.context = context;
        initSpacing();
        MethodBeat.o(900);
    }


    @Override
    public void onClick(View v) {
        MethodBeat.i(901);
        if (tagClickListener != null) {
            RemarkItem tag = (RemarkItem) v.getTag();
        }
        MethodBeat.o(901);
    }

    /**
     * Instance initializers run after super() and before the constructor body, so initSpacing
     * reads 2 and 5 here and writes the converted values back; a second run would convert the
     * already converted values.
     */
    int horizontalSpacing = 2;

    int verticalSpacing = 5;


    private void initSpacing() {
        MethodBeat.i(902);
        horizontalSpacing = DisplayUtil.dip2px(context, horizontalSpacing);
        verticalSpacing = DisplayUtil.dip2px(context, verticalSpacing);
        MethodBeat.o(902);
    }

    /**
     * A null item gets no view, but addTag has already added it to tagList, so view positions and
     * list positions can then differ.
     */
    private void createTagView(RemarkItem itemTag, int index) {
        MethodBeat.i(903);
        if (itemTag == null) {
            MethodBeat.o(903);
            return;
        }
        // Inflated without a parent and then attached by addView; the whole RelativeLayout is the
        // click target and carries the item as its tag.
        RelativeLayout layout = (RelativeLayout) inflate(getContext(), R.layout.tag_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_tag);
        textView.setText(itemTag.name);
        textView.setBackgroundResource(R.drawable.tag_bg_selector);
        textView.setTextColor(Color.parseColor("#666666"));
        layout.setTag(itemTag);
        layout.setOnClickListener(new ClickListener(index));
        addView(layout);
        MethodBeat.o(903);
    }

    /**
     * Fixes the add-time index for each view, so the reported index does not depend on where the
     * view sits later.
     */
    class ClickListener implements OnClickListener {
        private int position;

        private ClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MethodBeat.i(975);
            if (tagClickListener != null) {
                tagClickListener.onTagClick(this.position, selectedPosition);
            }
            MethodBeat.o(975);
        }
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        this.tagClickListener = tagClickListener;
    }

    public void addTag(RemarkItem item, int index) {
        MethodBeat.i(904);
        tagList.add(item);
        createTagView(item, index);
        MethodBeat.o(904);
    }

    /**
     * Indices restart at 0 on every call, so a second call produces tags that repeat earlier
     * indices; an empty list adds nothing.
     */
    public void addTags(List<RemarkItem> list) {
        MethodBeat.i(905);
        for (int i = 0; i < list.size(); i++) {
            addTag(list.get(i), i);
        }
        MethodBeat.o(905);
    }


}
