/*
 * Static helpers that keep one shared Toast, so a new message replaces the previous one instead of
 * stacking. showToast reuses the stored instance with a custom inflated view. ShowToast cancels it
 * and stores a new text toast, so both methods share and overwrite the same field.
 */
package com.selraro.merchant.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * 不重复的单例Toast
 */
public class SingleToast {
	
	public static Toast sharedToast;
	public static void showToast(Context context,int x,int y) {
		MethodBeat.i(6506);
		// A fresh view is inflated on every call and replaces the toast's previous view.
		View view = LayoutInflater.from(context).inflate(2131427551, null);
		if (sharedToast == null) {
			// Created only when no toast is stored yet, using the caller's context.
			sharedToast = new Toast(context);
		}
		// x and y are offsets from the centered position.
		sharedToast.setGravity(Gravity.CENTER|Gravity.CENTER_HORIZONTAL, x,y);  
		sharedToast.setDuration(Toast.LENGTH_SHORT);
		sharedToast.setView(view);
		sharedToast.show();
		MethodBeat.o(6506);
	}

	/**
	 * Shows the text in a short toast, replacing the one still showing.
	 */
	public static void ShowToast(Context context, String text) {
		if (sharedToast != null) {
			sharedToast.cancel();
		}
		// Built from the application context, so the stored toast does not reference the caller's
		// context.
		sharedToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		sharedToast.show();
	}
}
