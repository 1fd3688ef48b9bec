/*
 * Lists BD entries in a dropdown and filters them by a case-insensitive name prefix typed into an
 * edit box. getFilter hands out one lazily built ArrayFilter. Its performFiltering copies the
 * starting data into originalData on first use and matches against that copy. It also records
 * prefixLength and hasMatches, which getView later reads to colour the matched prefix or grey out
 * a placeholder row. publishResults swaps the result list into data and refreshes the list, and
 * after each non-empty query the optional listener hears whether five or more rows came back.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.BD;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class BDNameAdapter extends BaseAdapter implements Filterable {

    // 获取编辑框数据的方式
    public interface EditViewChangeTypeListener {
        // 输入框可以获取到多个BD
        void onManyMatches();
        // 输入框只能获取到几个BD
        void onFewMatches();
    }

    private Context context;
    private EditViewChangeTypeListener listener;
    // 适配器数据
    private ArrayList<BD> data;
    // 适配器过滤数据的筛选器
    private ArrayFilter filter;
    // 获取过滤器之前的原始数据
    private ArrayList<BD> originalData;
    // 获取过滤器之后的原始数据
    private ArrayList<BD> filteredData;
    // 是否具有匹配项
    private boolean hasMatches;
    // 前缀长度
    private int prefixLength;

    /**
     * Colours used by getView: nameColor for the typed prefix, codeColor for the rest of a matched
     * name, and hintColor for the whole placeholder row shown when nothing matches.
     */
    private int nameColor;
    private int codeColor;
    private int hintColor;

    public BDNameAdapter(ArrayList<BD> data, Context context) {
        MethodBeat.i(4929);
        this.data = data;
        this.context = context;
        // 文字颜色设置
        nameColor = Color.parseColor("#fe751a");
        codeColor = Color.parseColor("#000000");
        hintColor = Color.parseColor("#666666");
        MethodBeat.o(4929);
    }

    @Override
    public int getCount() {
        MethodBeat.i(4930);
        // A null list reports zero rows, so the dropdown draws nothing.
        int number = data == null ? 0 : data.size();
        MethodBeat.o(4930);
        return number;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(4931);
        Object item = data.get(position);
        MethodBeat.o(4931);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(4932);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_location_choice, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.codeText = (TextView) convertView.findViewById(R.id.tv_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置Item颜色
        convertView.setBackgroundResource(position % 2 == 0 ? R.color.white : R.color.colorItemBaby);
        BD bd = data.get(position);
        String name = bd.name;

        // 设置文字颜色
        SpannableString spannableString = null;
        int length = name.length();
        spannableString = new SpannableString(name);
        // Example: after typing "ab", prefixLength is 2, so a matched name "Abbott" gets
        // characters 0 to 2 in nameColor and 2 to 6 in codeColor. With prefixLength 0 (an empty
        // query) the name is left unstyled.
        if (hasMatches) {
            if (prefixLength != 0) {
                // 设置前缀颜色
                spannableString.setSpan(new ForegroundColorSpan(nameColor), 0, prefixLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 设置文字颜色
                spannableString.setSpan(new ForegroundColorSpan(codeColor), prefixLength, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.codeText.setVisibility(View.VISIBLE);
            }
        } else {
            // The no-match placeholder row is drawn entirely in hintColor.
            spannableString.setSpan(new ForegroundColorSpan(hintColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.codeText.setVisibility(View.GONE);
        }
        holder.nameText.setText(spannableString);

        // This runs after the span block, so the code line's final visibility depends only on
        // whether bd.code is empty. The placeholder row has code "" and therefore hides it.
        if (!TextUtils.isEmpty(bd.code)) {
            holder.codeText.setVisibility(View.VISIBLE);
            holder.codeText.setText(context.getString(R.string.str_bd_code, bd.code));
        } else {
            holder.codeText.setVisibility(View.GONE);
        }
        MethodBeat.o(4932);
        return convertView;
    }

    /**
     * Returns the list built by the last non-empty query. An empty query does not clear it, and it
     * is null before the first non-empty query.
     */
    public ArrayList<BD> getFilteredItems() {
        return filteredData;
    }

    @Override
    public Filter getFilter() {
        MethodBeat.i(4933);
        if (filter == null) {
            filter = new ArrayFilter();
        }
        ArrayFilter arrayFilter = filter;
        MethodBeat.o(4933);
        return arrayFilter;
    }

    static class ViewHolder {
        public TextView nameText;
        public TextView codeText;
    }

    /**
     * ArrayFilter 获取到过滤后的新数据源，通知改变后显示过滤后的数据
     * 使用原始数据进行过滤，每个item的名称都从前缀开始匹配
     */
    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            MethodBeat.i(5021);
            FilterResults results = new FilterResults();

            // The copy is taken only once, from whatever data holds at the first filter run. Every
            // later query filters this copy, not the narrowed list that publishResults put into
            // data.
            if (originalData == null) {
                originalData = new ArrayList<BD>(data);
            }

            // Reset here so an empty query leaves prefixLength at 0 and getView adds no prefix
            // colouring.
            prefixLength = 0;
            if (constraint == null || constraint.length() == 0) {
                // 如果字符串为空，则不需要过滤，结果为原始数据
                ArrayList<BD> bd = originalData;
                results.values = bd;
                results.count = bd.size();
            } else {
                prefixLength = constraint.length();
                // Both the query and each name are lower-cased with the default locale, so "AB"
                // matches "abc".
                String prefix = constraint.toString().toLowerCase();
                ArrayList<BD> bd = originalData;
                int size = bd.size();
                filteredData = new ArrayList<BD>(size);
                for (int i = 0; i < size; i++) {
                    BD value = bd.get(i);
                    if (value != null && value.name != null) {
                        if (value.name.toLowerCase().startsWith(prefix)) {
                            filteredData.add(value);
                            hasMatches = true;
                        }
                    }
                }

                // When nothing matches, a synthetic BD with the no_matches text and an empty code
                // becomes the only row, and hasMatches false makes getView grey it out. The result
                // is therefore never empty after a non-empty query.
                if (filteredData.size() <= 0) {
                    BD noMatch = new BD();
                    noMatch.name = context.getString(R.string.no_matches);
                    noMatch.code = "";
                    filteredData.add(noMatch);
                    hasMatches = false;
                }

                if (filteredData != null && filteredData.size() > 0) {
                    // The threshold is five: for example, 7 matches call onManyMatches, while 3
                    // matches or the single placeholder row call onFewMatches. These callbacks run
                    // inside performFiltering, which android.widget.Filter runs on a worker
                    // thread.
                    if (filteredData.size() >= 5) {
                        if (listener != null) {
                            listener.onManyMatches();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFewMatches();
                        }
                    }
                }
                results.values = filteredData;
                results.count = filteredData.size();
            }
            MethodBeat.o(5021);
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            MethodBeat.i(5022);
            // The result list becomes the adapter's data on the UI thread. A count of 0 can only
            // come from an empty original list under an empty query, and then the list is
            // invalidated instead of refreshed.
            data = (ArrayList<BD>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            MethodBeat.o(5022);
        }
    }

    public void setEditViewChangeTypeListener(EditViewChangeTypeListener listener) {
        this.listener = listener;
    }
}
