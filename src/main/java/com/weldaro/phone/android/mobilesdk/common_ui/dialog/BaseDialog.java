/*
 * Dialog subclass that applies the given theme resource and keeps the construction Context in a
 * field that subclasses can use.
 */
package com.weldaro.phone.android.mobilesdk.common_ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

public class BaseDialog extends Dialog{

	protected Context context;

	public BaseDialog(@NonNull Context context,int themeResId) {
		super(context, themeResId);
		this.context = context;
	}
}
