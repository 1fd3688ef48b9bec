/*
 * List item click handler for a CustomerAddressPopup: it closes the popup and then reports the
 * clicked position to the popup's callback.
 */
package com.selraro.merchant.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.matrix.trace.core.MethodBeat;

class CustomerAddressPopupItemListener implements AdapterView.OnItemClickListener {

    CustomerAddressPopup popup;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MethodBeat.i(5423);
        // The popup is dismissed before the callback runs, so the callback sees it already closed;
        // both popup and its callback must be non-null.
        popup.dismiss();
        popup.itemClickListener.onClick(position);
        MethodBeat.o(5423);
    }
}
