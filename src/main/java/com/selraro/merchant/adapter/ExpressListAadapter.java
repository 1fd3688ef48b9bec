/*
 * Feeds a two-column grid of strings, with an optional search keyword highlighted and an optional
 * delete icon in each cell. getCount pads an odd list with one blank cell so the last row is full,
 * and getView paints each row of two cells alternately white and gray. setData only replaces the
 * fields, so callers refresh through notifyDataSetChanged. A tap on a delete icon goes, with the
 * item's position, to the listener set by setDeleteClickListener.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;

import java.util.ArrayList;

public class ExpressListAadapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> items;
    private boolean showDelete;
    private String keyword;
    private int leftPadding;
    private int deleteRightPadding;
    private int gap;
    private int rightPadding;

    public ExpressListAadapter(Context context) {
        this.context = context;

        leftPadding = DisplayUtil.dip2px(context, 15);
        deleteRightPadding = DisplayUtil.dip2px(context, 5);
        gap = DisplayUtil.dip2px(context, 10);
        rightPadding = DisplayUtil.dip2px(context, 40);
    }

    @Override
    public int getCount() {
        if (items != null) {
            // An odd size gets one extra cell; for example, 5 strings give 6 cells, and the sixth
            // stays blank.
            if (items.size() % 2 == 1) {
                return items.size() + 1;
            }
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Only positions below items.size() have an item; the blank padding cell has none.
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View v = null;
        if (convertView == null) {
            holder = new ViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.warehouse_items, null);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }
        holder.textView = (TextView) v.findViewById(R.id.location_item_textv);
        holder.deleteIcon = (ImageView) v.findViewById(R.id.delete_ic);
        holder.rowBackground = v.findViewById(R.id.item_rl);
        // With delete shown, the right padding shrinks from 40dp to 5dp so the text sits next to
        // the icon; left, top and bottom stay at 15dp.
        if (showDelete) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.textView.setPadding(leftPadding, leftPadding, deleteRightPadding, leftPadding);
        } else {
            holder.textView.setPadding(leftPadding, leftPadding, rightPadding, leftPadding);
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // The padding cell, at position items.size() in an odd list, is blanked and its delete
        // icon hidden, overriding the visibility set just above.
        if (items.size() % 2 == 1 && position == items.size()) {
            holder.textView.setText("");
            holder.deleteIcon.setVisibility(View.GONE);
        } else  {
            if (items != null && items.size() > position) {
                String item = items.get(position);
                // A non-empty keyword is highlighted in app_color within the item text; otherwise
                // the plain string is set.
                if (!TextUtils.isEmpty(keyword)) {
                    SpannableString spannableString = KeywordUtil.highlightKeyword(context.getResources().getColor(
                            R.color.app_color), item, keyword);
                    holder.textView.setText(spannableString);
                } else {
                    holder.textView.setText(item);
                }
            }
        }

        /**
         * 每行两项，偶数行显示白色，奇数行显示灰色
         */
        int index = position + 1;
        // Pairs of cells alternate in color, starting white: positions 0 and 1 are white, 2 and 3
        // gray, 4 and 5 white again. For position 2, index is 3, which is odd, and 3/2 = 1 is also
        // odd, so neither clause holds and the cell is gray.
        if (index % 2 == 0 && (index / 2) % 2 == 1 || ((index % 2 == 1) && ((index / 2) % 2 == 0))) {
            holder.rowBackground.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.rowBackground.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }

        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound check ignores the padding cell. The listener is called without a null
                // check, so it must be set before any delete icon can be tapped.
                if (position < items.size())
                    deleteListener.onDeleteClick(position);
            }
        });

        return v;
    }
    /**
     * Replaces the list, delete mode and keyword together, without notifying the view.
     */
    public void setData(ArrayList<String> items, boolean showDelete, String keyword) {
        this.keyword = keyword;
        this.items = items;
        this.showDelete = showDelete;
    }

    private DeleteClickLinstener deleteListener;

    public void setDeleteClickListener(DeleteClickLinstener listener) {
        this.deleteListener = listener;
    }

    static class ViewHolder {
        TextView textView;
        ImageView deleteIcon;
        View rowBackground;
    }

    public interface DeleteClickLinstener {
        public void onDeleteClick(int position);
    }
}
