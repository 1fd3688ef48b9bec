/*
 * Listener the wheel calls with a new position; it copies the matching BdItem into the activity.
 */
package com.selraro.merchant.activity.account;

import com.selraro.merchant.view.LoopView;

/**
 * Keeps SelectDistrictActivity's chosen trading area in step with the wheel.
 */
final class LoopItemListener implements LoopView.LoopListener {
    private final SelectDistrictActivity activity;

    LoopItemListener(SelectDistrictActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // Ignores positions reported before the list arrives or beyond its end.
        if (activity.bdItems != null && position >= 0 && position < activity.bdItems.size()) {
            activity.selectedIndex = position;
            activity.selectedItem = activity.bdItems.get(position);
        }
    }
}
