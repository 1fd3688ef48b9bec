/*
 * Gives access to the private "account" preferences file, for reading or as a fresh editor, and
 * holds the key names callers use inside it.
 */
package com.selraro.merchant.model.base.pub.shared;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountShared {

	public static final String phoneNumber = "phoneNumber";

	public static final String sucess = "sucess";

	private static final String sharedName = "account";

	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEditor(Context context) {
		return context.getSharedPreferences(sharedName, Context.MODE_PRIVATE).edit();
	}
}
