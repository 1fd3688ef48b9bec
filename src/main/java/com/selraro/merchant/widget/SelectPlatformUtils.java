/*
 * Opens an order web page for one of three platforms chosen from a popup, and closes that popup.
 * State lives in static fields: the popup view and its WindowManager, a showing flag, and
 * platformType, which each platform listener sets to 1, 2 or 3 just before calling openPlatform.
 * openPlatform checks the saved shop, closes the popup, and starts HomePageActivity with
 * FastOrderWebActivity above it, passing the platform type and a URL fragment built from
 * application state. The touch and back-key listeners only close the popup.
 */
package com.selraro.merchant.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.HomePageActivity;
import com.selraro.merchant.activity.setting.FastOrderWebActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.beans.Shop;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.tencent.matrix.trace.core.MethodBeat;

public class SelectPlatformUtils {
	
	/**
	 * Static, so there is one popup state for the whole process; dismissPopup acts on whatever
	 * view and manager were last stored here.
	 */
	private static View popupView;
	private static WindowManager windowManager;
	private static Context context;
	/**
	 * A boxed Boolean; the static block sets it to false so the unboxing in dismissPopup always
	 * has a value.
	 */
	public static Boolean popupShowing;
	// 1, 2 or 3, set by the platform buttons
	public static int platformType;

	static {
		MethodBeat.i(760);
		popupView = null;
		windowManager = null;
		context = null;
		popupShowing = false;
		platformType = 1;
		MethodBeat.o(760);
	}
	
	public static void dismissPopup() {
		MethodBeat.i(757);
		// After the first removal the flag is false, so repeated calls do nothing; windowManager
		// must be set whenever the flag is true and a view is stored.
		if (popupShowing && popupView != null) {
			windowManager.removeView(popupView);
			popupShowing = false;
		}
		MethodBeat.o(757);
	}
	
	public static void openPlatform(Context ctx) {
		MethodBeat.i(759);
		// No saved shop, a shop whose verified value is 9, or one flagged signRemindSevenDay all
		// stop here, the last two with a toast, and the popup stays open.
		Shop shop = AccountEngine.getSavedShop(ctx);
    	if (shop == null) {
			MethodBeat.o(759);
    		return;
    	}
		if(shop.getVerified() == 9){
			Toast.makeText(ctx, ctx.getResources().getString(R.string.webview_lock), Toast.LENGTH_SHORT).show();
			MethodBeat.o(759);
			return;
		}
		if (shop.signRemindSevenDay){
			String msg = "BD未核实信息，导致您无法使用，需要联系BD解决";
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			MethodBeat.o(759);
			return;
		}
		
		// The popup is closed before the base URL check, so it closes even when no activity is
		// started.
		dismissPopup();
		System.out.println("platformType:" + platformType);
	    Intent homeIntent = new Intent(ctx, HomePageActivity.class);
	    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    Intent intent = new Intent(ctx, FastOrderWebActivity.class);
		intent.putExtra("platform_type", platformType);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

		if(TextUtils.isEmpty(DwdApplication.getInstance().getUrl())){
			MethodBeat.o(759);
			return;
		}
		// Only the fragment is built here: shopId appears twice, supplemented and riderId are
		// fixed at 0, the two enabled flags become "1" or "0", and placeOrderUrl is the base URL
		// with "v43/" appended.
		String url = String.format(
				"#orderList?appType=1&os=1&shopId=%s&isFloatWindowEnable=%s&isNotificationEnable=%s&shopLat=%s&shopLng=%s&shopId=%s&cityId=%s&supplemented=%s&riderId=%s&token=%s&placeOrderUrl=%s",
				BaseApplication.getInstance().getShopId(),
                BaseApplication.getInstance().isPopupWindowEnabled() ? "1":"0",
                BaseApplication.getInstance().isNotificationEnabled() ?"1":"0",
                BaseApplication.getInstance().getShopLat(),
                BaseApplication.getInstance().getShopLng(),
                BaseApplication.getInstance().getShopId(),
				BaseApplication.getInstance().getCityId(),
				0,
				0,
				BaseApplication.getInstance().getToken(),
				DwdApplication.getInstance().getUrl().concat("v43/"));
		FastOrderWebActivity.setBackMode(2);
		
		intent.putExtra("WEBVIEW_URL", url);
		// startActivities puts the last intent on top, so FastOrderWebActivity shows first and
		// HomePageActivity sits beneath it.
		ctx.startActivities(new Intent[]{homeIntent, intent});
		MethodBeat.o(759);
	}

	static final class ElemePlatformClickListener implements View.OnClickListener {
        Context context;
		@Override
		public void onClick(View v) {
				MethodBeat.i(985);
				SelectPlatformUtils.platformType = 1;
				SelectPlatformUtils.openPlatform(context);
				MethodBeat.o(985);
		}
	}

	static final class MeituanPlatformClickListener implements View.OnClickListener {
        Context context;
		@Override
		public void onClick(View v) {
				MethodBeat.i(912);
				SelectPlatformUtils.platformType = 2;
				SelectPlatformUtils.openPlatform(context);
				MethodBeat.o(912);
		}
	}

	static final class BaiduPlatformClickListener implements View.OnClickListener {
        Context context;
		@Override
		public void onClick(View v) {
				MethodBeat.i(966);
				SelectPlatformUtils.platformType = 3;
				SelectPlatformUtils.openPlatform(context);
				MethodBeat.o(966);
		}
	}

	static final class OutsideTouchDismissListener implements View.OnTouchListener {
        View v;
        // 点击外部时关闭弹窗
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            MethodBeat.i(952);
            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = new Rect();
            // Tests the touch point against the global visible rect of the stored field this.v,
            // not of the parameter v that shadows it.
            this.v.getGlobalVisibleRect(rect);
            if (!rect.contains(x, y)) {
            	SelectPlatformUtils.dismissPopup();
             }
            MethodBeat.o(952);
            // Returning false lets the touch continue on to other handlers.
            return false;
        }
    }

	static final class BackKeyDismissListener implements View.OnKeyListener {

		// 返回键关闭弹窗
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
				MethodBeat.i(986);
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
		            SelectPlatformUtils.dismissPopup();
		            MethodBeat.o(986);
		            // Returns true for any back-key event, so both its down and up events are
		            // consumed and dismissPopup runs on each.
		            return true;
		        }
		        MethodBeat.o(986);
		        return false;
		}
	}

}
