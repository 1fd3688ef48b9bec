/*
 * Popup of order status choices that reports the picked status code and its display text to an
 * OnItemClickListener. Each choice logs an analytics event, calls onItemSelected and then
 * dismisses. Because dismiss is overridden to call onDismissed, the listener hears onItemSelected
 * before onDismissed for every choice, while the back label triggers only onDismissed. On API
 * level 24 the drop-down height is set by hand before showing.
 */
package com.selraro.merchant.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

public class OrderStatusPopup extends PopupWindow implements View.OnClickListener {

    private Context context;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemSelected(int status, String text);
        void onDismissed();
    }

    public OrderStatusPopup(Context context, OnItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        MethodBeat.i(5474);
        switch (v.getId()) {
            // The dispatched entry answers to both its text view and its container layout, so a
            // tap on either reports status 3.
            case R.id.tvHasDispatched:
            case R.id.llHasDispatched:
                MobclickAgent.onEvent(context, "homepage_popup_deliverying");
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(3,
                            context.getResources().getString(2131689992));
                }
                dismiss();
                break;
            case R.id.tvArrivedShop:
                MobclickAgent.onEvent(context, "homepage_popup_arrive_shop");
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(4,
                            context.getResources().getString(2131689969));
                }
                dismiss();
                break;
            case R.id.tvLeaveShop:
                MobclickAgent.onEvent(context, "homepage_popup_leave_shop");
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(5,
                            context.getResources().getString(2131689995));
                }
                dismiss();
                break;
            case R.id.lblBack:
                dismiss();
                break;
        }
        MethodBeat.o(5474);
    }

    @Override
    public void dismiss() {
        MethodBeat.i(5475);
        // Every call of dismiss, whether from a choice, the back label or outside code, comes
        // through here, so onDismissed fires after the window is gone.
        super.dismiss();
        if (itemClickListener != null) {
            itemClickListener.onDismissed();
        }
        MethodBeat.o(5475);
    }

    @Override
    public void showAsDropDown(View anchor) {
        MethodBeat.i(5476);
        // On API level 24 only, the height becomes the space from the anchor's visible bottom edge
        // to the bottom of the display. Example: a display 1920 pixels high and an anchor whose
        // visible rect ends at 300 give a height of 1620.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
        MethodBeat.o(5476);
    }
}
