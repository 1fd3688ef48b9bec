/*
 * Shows growth-level items as arc progress charts, one LevelArcProgressView per UpGradeItem row,
 * reusing rows through a ViewHolder kept as the view's tag. Each item's title, progress text,
 * value text and scale are pushed through the view's chained setters in one call per bind.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.UpGradeItem;
import com.selraro.merchant.widget.LevelArcProgressView;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

/**
 * Use：成长值升级中心适配器
 */
public class LevelUpAdapter extends BaseAdapter {
    Context context;
    private List<UpGradeItem> items;

    /**
     * Stores the list by reference; getCount and getView assume it is not null.
     */
    public LevelUpAdapter(Context c, List<UpGradeItem> list) {
        this.context = c;
        this.items = list;
    }

    @Override
    public int getCount() {
        MethodBeat.i(5015);
        int len = items.size();
        MethodBeat.o(5015);
        return len;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        MethodBeat.i(5016);
        Object object = items.get(position);
        MethodBeat.o(5016);
        return object;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5017);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.grow_up_chart_item, null);
            holder.arcProgress = (LevelArcProgressView) convertView.findViewById(R.id.arcProgressView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UpGradeItem item = items.get(position);
        if (item != null) {
            // The arc runs from 0 to 100, and scale is multiplied by 100, so a scale of 0.35 draws
            // 35. A null item skips the whole chain, so a reused row keeps what it last showed.
            holder.arcProgress.setTitle(item.chartTitle)
                    .setMaxValue(100.0F)
                    .setProgress((float) (item.scale * 100.0))
                    .setSubtitle(item.progress)
                    .setValueText(item.bigText)
                    .updateValueSplit();
        }
        MethodBeat.o(5017);
        return convertView;
    }


    static class ViewHolder {
        LevelArcProgressView arcProgress;
    }

}
