/*
 * Base activity that registers itself with the application's activity list, reports pause and
 * resume to MobclickAgent analytics, and turns network replies into callbacks. A request is handed
 * dwdHandler. When a reply message arrives, the handler looks up the parsed IServiceData by the
 * method name carried in the message and calls netSucess, netFail or netError, which subclasses
 * override while calling super. It also supplies helpers that strip bitmaps and backgrounds from a
 * view tree before a screen is torn down.
 */
package com.selraro.merchant.controller.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.net.IManagerCommunicate;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.ManagerCommunicateService;
import com.selraro.merchant.model.engine.busi.app.StaticData;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.model.engine.busi.net.TransactionReslut;
import com.selraro.merchant.model.engine.busi.net.UnpackData;
import com.selraro.merchant.view.SingleToast;
import com.selraro.merchant.view.progress.ProgressDialogDwd;
import com.umeng.analytics.MobclickAgent;

public class ActivityDwd extends Activity implements TransactionReslut {

	/**
	 * Self reference that subclasses and their inner listener classes use wherever this activity
	 * is needed as a context.
	 */
	public ActivityDwd mThis = this;
	// 初始化
	public MyApplication mApp = null;
	// 初始化传输模块函数访问实例
	
	private TransMethods mTransMethods = new TransMethods(StaticData.Url);

	// 初始化数据解包的接口实例
	public UnpackData mUnpackData = UnpackData.getInstance_2();
	// 初始化模块实例服务接口
	public IManagerCommunicate mCommunicate = ManagerCommunicateService
			.getInstance(mTransMethods, mUnpackData);

	// 声明一个handler,分别处理成功，记录
	public Handler dwdHandler = new Handler() {

		// msg.what selects the outcome: 1 is success, 2 is failure and 4 is error, and other
		// values are ignored. The METHOD string names the request, so one handler can serve
		// several requests. Only failure and error close the progress dialog here, so a subclass's
		// netSucess has to close it.
		@Override
		public void handleMessage(Message msg) {
			// 得到本次接收数据的方法名String
			String mMethod = msg.getData().getString("METHOD");
			// 获取返回结果数据包
			IServiceData mServiceData;
			// 根据通信而结果进行处理
			switch (msg.what) {
			case 1:
				// The reply is not carried in the message; it is fetched from mCommunicate by
				// method name.
				mServiceData = mCommunicate.getServiceData(mMethod);
				netSucess(mMethod, mServiceData);
				break;
			case 2:
				ProgressDialogDwd.close();
				// 失败消息处理
				mServiceData = mCommunicate.getServiceData(mMethod);
				netFail(mMethod, mServiceData);
				break;
			case 4:
				ProgressDialogDwd.close();
				// 异常问题
				netError(mMethod);
				break;
			default:
               break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mApp must be set before setContentViewDwd or onDestroy use it.
		mApp = MyApplication.getInstance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the entry added by setContentViewDwd. An activity that never registered is
		// simply not found in the list.
		mApp.removeActivity(mThis);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key runs the subclass's back() hook, and the event is then still passed to the
		// default Activity handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Subclasses call this instead of setContentView so the activity is also added to
	 * MyApplication's list, which exit, restart and finishActivity walk.
	 */
	protected void setContentViewDwd(int layoutResID) {
		setContentView(layoutResID);
		mApp.addActivity(mThis);	
	}

	protected void initView() {

	}

	protected void initData() {

	}
	protected void back() {

	}

	@Override
	public IServiceData setReslut(String method, IServiceData serviceData) {
		return null;
	}

	public void netSucess(String method, IServiceData serviceData) {

	}

	/**
	 * Default failure handling shows the server's message as a toast when StringUtil.isNull
	 * reports it as non-empty. Otherwise nothing is shown.
	 */
	public void netFail(String method, IServiceData serviceData) {
		String msg = serviceData.getMsg();
		if (!StringUtil.isNull(msg)) {
			SingleToast.ShowToast(mThis, msg);
		}
	}

	public void netError(String method) {
		SingleToast.ShowToast(mThis, "网络异常");
	}

	protected void clearBitmap(Bitmap bmp) {
		if (bmp != null && !bmp.isRecycled()) {
			bmp.recycle();
		}
	}
	/**
	 * Clears the image and background of one ImageView. Detaching the background's callback drops
	 * the drawable's reference back to the view.
	 */
	protected void clearBitmap(ImageView view) {
		if (view != null) {
			view.destroyDrawingCache();
			view.setImageBitmap(null);
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			view.setBackgroundDrawable(null);
			view.destroyDrawingCache();
		}
	}

	/**
	 * Looks up parentlayoutid in the given activity, clears its whole subtree through
	 * destoryDrwable, then requests a garbage collection.
	 */
	public void screenDestory(Activity context, int parentlayoutid) {
		ViewGroup vg = (ViewGroup) context.findViewById(parentlayoutid);
		vg.setBackgroundDrawable(null);
		destoryDrwable(vg);
		System.gc();
	}

	public void destoryDrwable(ViewGroup vg) {
		if (vg != null) {
			if (vg.getBackground() != null) {
				vg.getBackground().setCallback(null);
			}
			vg.setBackgroundDrawable(null);
			int max = vg.getChildCount();
			for (int i = 0; i < max; i++) {
				View view = (View) vg.getChildAt(i);
				// A null child ends the whole walk, not just this iteration, so later siblings are
				// left untouched.
				if (view == null) {
					return;
				}
				destoryBitmap(view);
				// Only LinearLayout, RelativeLayout and FrameLayout children are descended into.
				// Children of other container types are not cleared.
				if (isViewGroup(view)) {
					destoryDrwable((ViewGroup) view);
				}
			}
		}
	}

	private void destoryBitmap(View view) {
		if (view instanceof ImageView) {
			((ImageView) view).destroyDrawingCache();
			((ImageView) view).setImageBitmap(null);
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		view.setBackgroundDrawable(null);
		view.destroyDrawingCache();
	}

	public boolean isViewGroup(View view) {
		return (view instanceof LinearLayout || view instanceof RelativeLayout || view instanceof FrameLayout);
	}

}
