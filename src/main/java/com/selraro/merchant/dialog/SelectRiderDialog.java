/*
 * Shows a full-width list of riders anchored to the bottom of the screen, with one inflated row
 * per non-null rider, or an empty-state view when the list is null or empty. Tapping a row reports
 * that rider's riderId to the OnItemClickListener and closes the dialog, while the close icon only
 * closes it. All rows are built once in the constructor, so later changes to the list are not
 * reflected.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.spec.beans.SupplementedRiderListResult;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

public class SelectRiderDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Kept by reference and read only during construction.
     */
    private List<SupplementedRiderListResult.SupplementRider> riders;
    /**
     * Row clicks call it directly, so it must be non-null whenever a row can be tapped.
     */
    private OnItemClickListener listener;

    public SelectRiderDialog(Context context, List<SupplementedRiderListResult.SupplementRider> riders, OnItemClickListener listener) {
        super(context, R.style.ql_translucent_dialog);
        MethodBeat.i(5270);
        this.context = context;
        this.riders = riders;
        this.listener = listener;
        initView();
        MethodBeat.o(5270);
    }

    private void initView() {
        MethodBeat.i(5271);
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_rider, null);
        setContentView(contentView);
        ImageView closeView = contentView.findViewById(R.id.rider_close);
        ScrollView riderLayout = contentView.findViewById(R.id.rider_scroll_view);
        LinearLayout riderContainer = contentView.findViewById(R.id.rider_container);
        RelativeLayout emptyLayout = contentView.findViewById(R.id.empty_view);
        closeView.setOnClickListener(this);
        // The scroll view and the empty view are toggled as a pair so that exactly one is visible;
        // a list holding only null riders still shows the scroll view, but with no rows.
        if (riders != null && riders.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            riderLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < riders.size(); i++) {
                // Captured as a final local so that each row's click handler reports its own
                // rider.
                final SupplementedRiderListResult.SupplementRider rider = riders.get(i);
                if (rider != null) {
                    LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_select_rider, null);
                    TextView riderName = itemLayout.findViewById(R.id.rider_name);
                    riderName.setText(rider.riderName);
                    itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MethodBeat.i(5447);
                            // The listener runs before dismiss, so it sees the dialog still
                            // showing.
                            listener.onRiderSelected(rider.riderId);
                            dismiss();
                            MethodBeat.o(5447);
                        }
                    });
                    // Rows are appended in list order, and null riders leave no gap.
                    riderContainer.addView(itemLayout);
                }
            }
        } else {
            riderLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MethodBeat.o(5271);
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5272);
        // Only the close icon is registered with this handler; row clicks use their own listeners.
        switch (v.getId()) {
            case R.id.rider_close:
                dismiss();
                break;
        }
        MethodBeat.o(5272);
    }

    public interface OnItemClickListener {
        public abstract void onRiderSelected(int riderId);
    }
}
