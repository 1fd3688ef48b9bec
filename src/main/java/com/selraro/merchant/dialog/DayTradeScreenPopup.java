/*
 * Shows order-status filter choices as a three-column grid in a drop-down popup and reports the
 * chosen status to a listener. The constructor inflates the layout and builds the fixed item list
 * once. setSelectedType must be called before showing, because it is what creates the adapter,
 * marks the current choice and attaches the adapter to the grid. Picking an item calls the
 * listener with the item's type and name and then dismisses. Every dismiss, whether from a pick or
 * a tap on the container, ends with the listener's onDismiss.
 */
package com.selraro.merchant.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selraro.merchant.R;
import com.selraro.merchant.adapter.DayTradeScreenAdapter;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.result.DayTradeTypeItem;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.recyclerview.itemDecoration.GridSpacingItemDecoration;

import java.util.ArrayList;

public class DayTradeScreenPopup extends PopupWindow implements View.OnClickListener {

    /**
     * Built once by loadItems and handed to each new adapter; its order is the display order, with
     * type 0 first.
     */
    private ArrayList<DayTradeTypeItem> items;
    private RecyclerView recyclerView;
    private DayTradeScreenAdapter adapter;
    private Context context;

    public interface OnItemClickListener {
        void onItemSelected(int type, String name);

        void onDismiss();
    }

    private OnItemClickListener itemClickListener;

    private LinearLayout container;

    /**
     * Kept for the adapter, which uses it to mark the current choice.
     */
    private int selectedType;

    public DayTradeScreenPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_screen_service_type, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(false);
        // Give the window a non-null background, since some platform versions need one for the
        // popup's dismiss behavior. Taps outside are not handled by the window; only the container
        // listener below dismisses.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        container = view.findViewById(R.id.fl_container);
        recyclerView = view.findViewById(R.id.recycler_view);
        View bottomView = view.findViewById(R.id.ll_bottom_container);
        // Needs the context field, which is set above, to read the strings and the saved shop.
        loadItems();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        // Spacing is converted from 15dp to pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DisplayUtil.dip2px(context, 15.0F), false));
        container.setOnClickListener(this);
        // The bottom area gets a listener that onClick ignores, so taps there do nothing and do
        // not reach the container's dismiss.
        bottomView.setOnClickListener(this);
    }

    private void loadItems() {
        items = new ArrayList<>();
        DayTradeTypeItem allType = new DayTradeTypeItem(0, context.getResources().getString(R.string.screen_type_all));
        DayTradeTypeItem expireType = new DayTradeTypeItem(1, context.getResources().getString(R.string.to_be_delivered));
        DayTradeTypeItem deliverType = new DayTradeTypeItem(2, context.getResources().getString(R.string.immediately_delivered));
        DayTradeTypeItem completeType = new DayTradeTypeItem(3, context.getResources().getString(R.string.completed));
        DayTradeTypeItem cancelType = new DayTradeTypeItem(4, context.getResources().getString(R.string.has_been_cancelled));
        DayTradeTypeItem failType = new DayTradeTypeItem(5, context.getResources().getString(R.string.failed));
        items.add(allType);
        Shop shop = AccountEngine.getSavedShop(context);
        // Only a saved shop with platform type 2 gets the extra type 6 entry, placed right after
        // "all". With it the list holds 7 items in type order 0, 6, 1, 2, 3, 4, 5; without it, 6
        // items.
        if (shop != null && shop.shopPlatformType == 2) {
            DayTradeTypeItem jdOrder = new DayTradeTypeItem(6, context.getResources().getString(R.string.screen_order_jd));
            items.add(jdOrder);
        }
        items.add(expireType);
        items.add(deliverType);
        items.add(completeType);
        items.add(cancelType);
        items.add(failType);
    }

    @Override
    public void onClick(View v) {
        // Only the container closes the popup; taps on any other view with this listener are
        // ignored.
        if (v.getId() == R.id.fl_container) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // After a selection the listener gets onItemSelected first and then onDismiss.
        super.dismiss();
        if (itemClickListener != null)
            itemClickListener.onDismiss();
    }

    /**
     * Creates a fresh adapter on each call, so calling it again resets the click handling and the
     * selection shown.
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        adapter = new DayTradeScreenAdapter(context);
        adapter.setItems(items);
        adapter.setSelectedType(this.selectedType);
        adapter.setItemClickListener(new DayTradeScreenAdapter.ItemClickListener() {
            @Override
            public void onItemClick(DayTradeTypeItem item) {
                if (item == null)
                    return;
                // With no listener set, a tap neither reports anything nor closes the popup.
                if (itemClickListener != null) {
                    itemClickListener.onItemSelected(item.type, item.name);
                    dismiss();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        Rect rectgle = new Rect();
        anchor.getGlobalVisibleRect(rectgle);
        // Replace the MATCH_PARENT height with the space below the anchor. For example, a 1920 px
        // tall screen and an anchor bottom at 300 px give a height of 1620 px, so the popup ends
        // at the screen bottom.
        setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rectgle.bottom);
        super.showAsDropDown(anchor);
    }
}
