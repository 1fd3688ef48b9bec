/*
 * Binds a list of ShareChannel items to RecyclerView rows. setChannels replaces the list and
 * redraws it, and each row's click calls the listener with that row's channel.
 */
package com.weldaro.share;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel's grid of channels: each item shows the channel's icon over its label, and a tap is
 * handed to the listener.
 */
public class ShareChannelAdapter extends RecyclerView.Adapter<ShareChannelAdapter.ChannelHolder> {
    private List<ShareChannel> channels = new ArrayList<>();
    private IShareChannelListener listener;

    public void setChannels(List<ShareChannel> channels) {
        // Null becomes an empty list, so getItemCount and onBindViewHolder never meet a null list.
        // A non-null list is kept as given.
        this.channels = channels == null ? new ArrayList<ShareChannel>() : channels;
        notifyDataSetChanged();
    }

    public void setListener(IShareChannelListener listener) {
        this.listener = listener;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shareItemLayout, parent, false);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelHolder holder, int position) {
        final ShareChannel channel = channels.get(position);
        holder.labelView.setText(channel.label);
        // The second argument is the top drawable, which places the icon above the label.
        holder.labelView.setCompoundDrawablesWithIntrinsicBounds(0, channel.iconRes, 0, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read when the tap happens, so a listener set after binding still
                // receives it. Taps made before any listener is set are dropped.
                if (listener != null) {
                    listener.onChannelSelected(channel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        TextView labelView;

        ChannelHolder(View itemView) {
            super(itemView);
            // The root of the inflated item layout must be a TextView, or this cast throws.
            labelView = (TextView) itemView;
        }
    }
}
