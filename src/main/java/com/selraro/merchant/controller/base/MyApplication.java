/*
 * Application singleton that records device and screen details in static fields at startup and
 * keeps a list of open activities so they can be finished together. mApp is assigned in onCreate,
 * so getInstance and getContext work only after the application has been created. Activities add
 * and remove themselves through ActivityDwd.
 */
package com.selraro.merchant.controller.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.engine.busi.app.AppEngine;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	
	public static MyApplication mApp;
	public static String appVersion = null;
	public static String sysVersion = null;
	public static String imei = null;
	public static String source = "android";
    
    /**
     * These are defaults until initScreen overwrites them in onCreate with the display's real
     * pixel size.
     */
    public static int screenWidth = 720;
	public static int screenHeight = 1230;

	public static boolean updateShop = false;
	
	/**
	 * Activities in registration order, oldest first. Entries come from
	 * ActivityDwd.setContentViewDwd and are removed in its onDestroy.
	 */
	private List<Activity> activitys = new ArrayList<Activity>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		mApp = this;
		initScreen();
		TelephonyManager mTelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE); 
		imei = mTelephonyMgr.getDeviceId(); 
	    appVersion = AppEngine.getVersionName(this);
	    sysVersion = "android"+Build.VERSION.RELEASE;
	}
	
	
	public static MyApplication getInstance(){
		return mApp;
	}
	public static Context getContext() {
		return mApp.getApplicationContext();
	}

	/**
	 * add activity
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activitys.add(activity);
	}

	public void removeActivity(Activity activity) {
		activitys.remove(activity);
	}
	
	/**
	 * finish 指定Activity
	 * @param ActivityName
	 */
	public void finishActivity(String ActivityName) {
		int size = activitys.size();
		// Walks from the newest entry down to index 1, and finishes and removes only the first
		// entry whose class name matches. Index 0 is not checked.
		for (int i = size - 1; i > 0; i--) {
			if (StringUtil.isEqual(ActivityName, activitys.get(i).getClass().getName())){
				activitys.get(i).finish();
				activitys.remove(i);
				break;
			}
		}
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		for(Activity mActivity : activitys) {
			if (mActivity != null) {
				mActivity.finish();
			}
		}
		activitys.clear();
		System.exit(0);
	}

	/**
	 * Finishes every registered activity, empties the list and ends the process. restart does the
	 * same but leaves the process running.
	 */
	public void exit(){
		for(Activity mActivity : activitys) {
			if (mActivity != null) {
				mActivity.finish();
			}
		}
		activitys.clear();
		System.exit(0);
	}
	
	public void restart(){
		for(Activity mActivity : activitys) {
			if (mActivity != null) {
				mActivity.finish();
			}
		}
		activitys.clear();
	}
	
	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}
	
   private void initScreen(){ 
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		LogOut.e("screenWidth:"+screenWidth);
		LogOut.e("screenHeight:"+screenHeight);
   }
   
}
