/*
 * Runs network requests one at a time on a background HandlerThread and reports each result to the
 * requester's Handler. sendToDataServer queues an IClientData keyed by method name. The thread
 * posts it, unpacks the reply and stores it for getServiceData, then messages the requester.
 */
package com.selraro.merchant.model.base.spec.net;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.engine.busi.net.TransMethods;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;

@SuppressLint("HandlerLeak")
public class ManagerCommunicateService implements IManagerCommunicate {

	private static ManagerCommunicateService mManager = null;
	private NetCommunicateService mNetService = null;
	private NetMethods mNetMethods = null;
	private NetUnpackData mUnpack = null;
	/**
	 * Pending requests, at most one per method name; this list and mServiceList are only touched
	 * under this object's lock.
	 */
	private ArrayList<IClientData> mClientList = new ArrayList<IClientData>();
	private ArrayList<IServiceData> mServiceList = new ArrayList<IServiceData>();

	private Handler mHandler = null;
	private HandlerThread mhandlerThread = null;

	private ManagerCommunicateService(NetMethods service, NetUnpackData mData) {
		mNetService = NetCommunicateService.getInstance();
		mNetMethods = service;
		mUnpack = mData;
		// One looper thread serves every request, so requests run in queue order and never
		// overlap.
		mhandlerThread = new HandlerThread("network");
		mhandlerThread.start();
		sendHandlerThread();
	}

	/**
	 * Later calls return the existing instance and ignore their arguments.
	 */
	public static IManagerCommunicate getInstance(NetMethods service,
			NetUnpackData mData) {
		if (mManager == null) {
			mManager = new ManagerCommunicateService(service, mData);
		}
		return mManager;
	}

	@Override
	public void sendToDataServer(IClientData client) {
		addIClientData(client);
	}

	@Override
	public synchronized IServiceData getServiceData(String mMethods) {
		IServiceData mServiceData = null;
		for (int i = 0; i < mServiceList.size(); i++) {
			if (mServiceList.get(i).getMethod().equals(mMethods)) {
				mServiceData = mServiceList.get(i);
				mServiceList.remove(i);
			}
		}
		if (mServiceData == null) {
			LogOut.e(mMethods+"/"+"getServiceData null !");
		}
		return mServiceData;
	}

	/**
	 * A request whose method is already pending is dropped without any message. Otherwise it is
	 * stored and only its name is posted, and the thread looks the request up again by that name.
	 */
	private synchronized void addIClientData(IClientData client) {
		int i = 0;

		for (i = 0; i < mClientList.size(); i++) {
			if (mClientList.get(i).getMethod().equals(client.getMethod())) {
				break;
			}
		}
		if (i >= mClientList.size()) {
			mClientList.add(client);

			Bundle bundle = new Bundle();
			bundle.putString("METHOD", client.getMethod());
			Message msg = Message.obtain();
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}

	}

	private synchronized IClientData getIClientData(String methods) {
		for (int i = 0; i < mClientList.size(); i++) {
			if (mClientList.get(i).getMethod().equals(methods)) {
				return mClientList.get(i);
			}
		}
		return null;
	}

	private synchronized void RemoveIClientData(String methods) {
		for (int i = 0; i < mClientList.size(); i++) {
			if (mClientList.get(i).getMethod().equals(methods)) {
				mClientList.remove(i);
				break;
			}
		}

	}

	/**
	 * Needs the thread started first, since getLooper waits for the looper of a running thread.
	 */
	private void sendHandlerThread() {
		mHandler = new Handler(mhandlerThread.getLooper()) {
			public void handleMessage(Message msg) {
				LogOut.i("thread get handler looper");

				String methods = msg.getData().getString("METHOD");
				// The request stays in mClientList until sendData removes it, which keeps
				// duplicates out while it runs.
				IClientData tempClient = getIClientData(methods);
				ArrayList<NameValuePair> tempParams = tempClient
						.getParmasList();
				Handler tempHandler = tempClient.getHandler();
				try {
					String tempResult = null;
					if (TransMethods.FUN_UPLOAD_IMAGE == methods) {
						ArrayList<Bitmap> imageList = tempClient.getImageList();
						tempResult = mNetService.getDatahttpPost(
								NetMethods.URL, methods, tempParams, imageList);
					} else {
						tempResult = mNetService.getDatahttpPost(
								NetMethods.URL, methods,
								"w121312121211", tempParams);
					}


					if (StringUtil.isNull(tempResult) == false) {

						IServiceData serviceData = mUnpack.Unpack(methods,
								tempResult, tempHandler);

						if (serviceData != null) {
							addIServiceData(serviceData);
							int status = serviceData.getStatus();


							// Status 1 is sent with what 1 and any other status with what 2;
							// unreachable server, empty reply or failed unpacking use status 2
							// with what 4.
							if (status == 1) {
								sendData(tempHandler, methods, status, 1);
							} else {
								sendData(tempHandler, methods, status, 2);
							}
						} else {
							// 解包失败
							sendData(tempHandler, methods, 2, 4);
						}
					} else {
						// post返回空，无法连接服务器
						sendData(tempHandler, methods, 2, 4);
					}

				} catch (HttpHostConnectException e) {
					e.printStackTrace();
					// 无法连接服务器
					sendData(tempHandler, methods, 2, 4);
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
					// 连接超时
					sendData(tempHandler, methods, 2, 4);
				} catch (Exception e) {
					e.printStackTrace();
					sendData(tempHandler, methods, 2, 4);
				}
			}
		};

	}
	
	/**
	 * Sends what plus METHOD and STATUS to the requester, then drops the pending request so the
	 * same method can be queued again.
	 */
	private void sendData(Handler handler,String methods,int status,int what){

		Bundle bundleUnpack = new Bundle();
		bundleUnpack.putString("METHOD", methods);
		bundleUnpack.putInt("STATUS", status);
		Message UnpackMsg = Message.obtain();
		UnpackMsg.what = what;
		UnpackMsg.setData(bundleUnpack);
		handler.sendMessage(UnpackMsg);
		RemoveIClientData(methods);
	}

	private synchronized void addIServiceData(IServiceData service) {
		mServiceList.add(service);

	}

	@Override
	public Bitmap getPictureFileData(String filePath, String file_huId) {
		return null;
	}

}
