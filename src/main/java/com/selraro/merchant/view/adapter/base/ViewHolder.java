/*
 * Inflates one row, stores itself as the row's tag and caches views looked up by id. Through the
 * tag, get hands a recycled row back to its holder.
 */
package com.selraro.merchant.view.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One row of a CommonAdapter: the inflated row, kept as its tag, and the views found in it by id.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row is recycled.
        convertView.setTag(this);
    }

    /** The holder of a recycled row, or of a newly inflated one. */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Expects every recycled row to come from this class, because the tag is cast to
        // ViewHolder.
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // findViewById runs once per id per row. An id with no view caches null and is searched
        // again on the next call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The caller picks the type. A mismatch throws ClassCastException where the result is
        // assigned.
        return (V) view;
    }
}
