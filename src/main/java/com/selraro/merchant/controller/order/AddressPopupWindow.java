/*
 * Popup window whose content is the popup_address layout, inflated with no parent; its size,
 * position and showing are left to the caller.
 */
package com.selraro.merchant.controller.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.selraro.merchant.R;

public class AddressPopupWindow extends PopupWindow {
    
    public AddressPopupWindow(Context context){
    	super(context);
	    LayoutInflater inflater = LayoutInflater.from(context);
	    View view = inflater.inflate(R.layout.popup_address, null);
	    
	    setContentView(view);

    }
   
	
}
