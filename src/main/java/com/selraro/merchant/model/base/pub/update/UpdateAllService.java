/*
 * Downloads an app installation package in the background and shows its progress in a custom
 * status-bar notification. onStartCommand reads the app name, URL and target folder from the
 * intent extras, builds the notification and starts updateRunnable on a new thread. That thread
 * opens the output file and streams the HTTP body through downloadUpdateFile, which advances the
 * shared byte counters and redraws the notification. It then posts a completion or failure Message
 * to updateHandler, which switches the notification to an install or failure state, tries to
 * expand the status bar and clears isStarted.
 */
package com.selraro.merchant.model.base.pub.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.SdUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class UpdateAllService extends Service {

	/**
	 * Set on each start from SdUtil.getStatusSD(); true writes under external storage in
	 * pack_path, false writes to the app's private files.
	 */
	private boolean isSdCard = true;
	private File updateFile = null;
	private NotificationManager updateNotificationManager = null;
	private Notification updateNotification = null;
	private Intent updateIntent = null;
	private PendingIntent updatePendingIntent = null;
	/**
	 * totalSize counts bytes written so far, and updateTotalSize holds the server's
	 * Content-Length, which is -1 when the length is unknown.
	 */
	private long totalSize = 0;
	private int updateTotalSize = 0;
	private int progressNum = 0;
	private static final int DOWNLOAD_COMPLETE = 0;
	private static final int DOWNLOAD_FAIL = 1;
	private FileOutputStream mOutPutStream = null;
	private static final int mNotificationId = 5;
	private String app_name;
	private String app_file;
	private String app_url;
	private String pack_path;
	/**
	 * Blocks overlapping downloads; it is set in onStartCommand and cleared by updateHandler or
	 * onDestroy.
	 */
	private boolean isStarted = false;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// A null intent returns 0 (START_STICKY_COMPATIBILITY) without starting a download.
		if (intent == null)
			return 0;
		
		// While a download is running, a repeat start only shows a toast and its extras are
		// ignored.
		if (isStarted) {
			Toast.makeText(this, "正在下载", Toast.LENGTH_SHORT).show();
			return 0;
		}

		isStarted = true;

		app_name = intent.getStringExtra("APP_NAME");
		app_file = intent.getStringExtra("APP_FILE");
		app_url = intent.getStringExtra("APP_URL");
		pack_path = intent.getStringExtra("PACK_PATH");

		// The file name is whatever follows the last slash, so ".../dir/app.apk" gives "app.apk";
		// with no slash, lastIndexOf gives -1 and the whole URL is kept.
		if (!StringUtil.isNull(app_url)) {
			int length = app_url.length();
			int sLength = app_url.lastIndexOf("/");
			app_file = app_url.substring(sLength + 1, length);
		}

		// Counters are reset because one service instance can serve several downloads in turn.
		totalSize = 0;
		this.updateTotalSize = 0;
		this.progressNum = 0;
		this.isSdCard = SdUtil.getStatusSD();
		updateNotificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		updateNotification = new Notification();
		updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
		updateIntent = new Intent();
		updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent,
				0);
		updateNotification.icon = R.drawable.icon;
		updateNotification.tickerText = app_name;
		updateNotification.contentView = new RemoteViews(getPackageName(),
				R.layout.update_notification);
		updateNotification.contentIntent = updatePendingIntent;
		updateNotification.contentView.setTextViewText(R.id.notification_text,
				app_name + "升级通知");
		updateNotification.contentView.setProgressBar(
				R.id.notification_progress, 100, progressNum, false);
		updateNotificationManager.notify(mNotificationId, updateNotification);

		// 从服务器中将安装包下载下来
		new Thread(new updateRunnable()).start();

		return super.onStartCommand(intent, flags, startId);
	}

	// ------------------------------------------------------下载安装包方法------------------------------------------------------------------
	class updateRunnable implements Runnable {
		/**
		 * Obtained when the runnable is built in onStartCommand and sent at most once, with what
		 * set to complete or fail.
		 */
		Message message = updateHandler.obtainMessage();

		public void run() {
			message.what = DOWNLOAD_COMPLETE;
			try {
				// 增加存储到内存的支持.
				if (isSdCard) {
					File path = new File(Environment.getExternalStorageDirectory(),pack_path);
					updateFile = new File(path.getPath(), app_file);
					if (!path.exists())
						path.mkdirs();
					if (!updateFile.exists())
						updateFile.createNewFile();
					// Passing false truncates any earlier file with the same name, so every
					// download starts from an empty file.
					mOutPutStream = new FileOutputStream(updateFile, false);
				} else {
					// In private storage the file is opened by name, and updateFile is resolved
					// afterwards so the install Uri can point at it.
					mOutPutStream = openFileOutput(app_file,
							Context.MODE_WORLD_READABLE);
						updateFile = getFileStreamPath(app_file);
				}
				long downloadSize = downloadUpdateFile(app_url, updateFile,
						mOutPutStream);
				// Completion is reported only when bytes arrived and either the length was unknown
				// or the byte count equals it exactly; exceptions send DOWNLOAD_FAIL instead.
				if (downloadSize > 0 && (updateTotalSize < 0 || totalSize == updateTotalSize))
					updateHandler.sendMessage(message);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			} catch (Exception ex) {
				ex.printStackTrace();
				message.what = DOWNLOAD_FAIL;
				updateHandler.sendMessage(message);
			}
		}
	}

	public long downloadUpdateFile(String downloadUrl, File saveFile,
			FileOutputStream OutPutStream) throws Exception {
		int downloadCount = 0;
		int currentSize = 0;

		// 格式化数字，保留小数点后二位
		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
		df.applyPattern("0.00");
		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(downloadUrl);
			httpConnection = (HttpURLConnection) url.openConnection();

			httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
			if (currentSize > 0) {
				httpConnection.setRequestProperty("RANGE", "bytes="
						+ currentSize + "-");
			}

			httpConnection.setConnectTimeout(10000);
			httpConnection.setReadTimeout(20000);
			// Read before the response code check; getContentLength returns -1 when the server
			// sends no length.
			updateTotalSize = httpConnection.getContentLength();

			// Only 404 is turned into an exception here; other error statuses surface when
			// getInputStream throws.
			if (httpConnection.getResponseCode() == 404) {
				throw new Exception("fail!");
			}
			is = httpConnection.getInputStream();

			// 判断内存是否给了 文件输出流 对象
			if (OutPutStream != null) {
				// The caller's stream is taken over as fos, so the finally block closes it.
				mOutPutStream = OutPutStream;
				fos = mOutPutStream;
			} else {
				fos = new FileOutputStream(saveFile, false);
			}

			byte[] buffer = new byte[4096];
			int readsize = 0;
			while ((readsize = is.read(buffer)) > 0) {
				fos.write(buffer, 0, readsize);
				totalSize += readsize;
				// 为了防止频繁的通知导致应用吃紧，百分比增加后才通知一次
				if (downloadCount == 0
						|| (int) (totalSize * 100 / updateTotalSize) - 1 > downloadCount) {
					downloadCount += 1;
					// Sizes are shown in megabytes with two decimals, so 1572864 bytes prints as
					// 1.50.
					String totleS = df.format(totalSize / 1024.0 / 1024.0);
					String updateS = df.format(updateTotalSize / 1024.0 / 1024.0);
					progressNum = (int) (totalSize * 100 / updateTotalSize);
					updateNotification.contentView.setTextViewText(
							R.id.notification_text,
							app_file
									+ ", "
									+ (int) (totalSize * 100 / updateTotalSize)
									+ "%" + "(" + totleS + "M/" + updateS + "M"
									+ ")");
					updateNotification.contentView.setProgressBar(
							R.id.notification_progress, 100, progressNum, false);
					updateNotificationManager.notify(mNotificationId,
							updateNotification);
				}
			}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return totalSize;
	}
	
	
	  /**
	   * Deletes the downloaded package from whichever location isSdCard chose; on external storage
	   * updateFile must already have been set by updateRunnable.
	   */
	  public void cleanUpdateFile() {
			if (isSdCard) {
				if (updateFile.exists()) {
					updateFile.delete();
				}
			} else {
				deleteFile(app_file);
			}
		}

	/**
	 * Resetting isStarted and cancelling the notification lets a later start of the service begin
	 * a fresh download.
	 */
	public void onDestroy() {
		isStarted = false;
		cleanNotification();
		super.onDestroy();
	}

	/**
	 * Created while the service is constructed, so it handles messages on that thread's looper and
	 * may touch the notification and show toasts.
	 */
	private Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 如果下载完成
			switch (msg.what) {
			case DOWNLOAD_COMPLETE:
				isStarted = false;
				
	        Context context= getApplicationContext();
			File f= getFilesDir();     
			String ph=f.getAbsolutePath();
			File file=new File(ph+"/"+app_file);    
			
				
	   			// The install intent opens updateFile with the APK MIME type, and tapping the
	   			// notification launches it.
	   			Uri uri = Uri.fromFile(updateFile);

				Intent mInstall = new Intent(Intent.ACTION_VIEW);
				mInstall.setDataAndType(uri,
						"application/vnd.android.package-archive");
				updatePendingIntent = PendingIntent.getActivity(
						UpdateAllService.this, 0, mInstall, 0);
				updateNotification.contentView.setTextViewText(
						R.id.notification_text, app_name
								+ ",下载完成,点击安装");
				updateNotification.contentView.setProgressBar(
						R.id.notification_progress, 100, progressNum, false);
				updateNotification.contentIntent = updatePendingIntent;
				updateNotificationManager.notify(mNotificationId,
						updateNotification);
				Toast.makeText(getApplicationContext(), app_name + "下载成功",
						Toast.LENGTH_LONG).show();

				openNotification();
				
				// Any exception from stopping the service is only printed, so the notification and
				// toast above still stand.
				try {
					stopService(updateIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DOWNLOAD_FAIL:
				isStarted = false;
				// The failure notification also vibrates, which the completion notification does
				// not.
				updateNotification.defaults = Notification.DEFAULT_VIBRATE;
				updateNotification.contentView.setTextViewText(
						R.id.notification_text, app_name
								+ ",下载失败");
				updateNotification.contentView.setProgressBar(
						R.id.notification_progress, 100, progressNum, false);
				updateNotificationManager.notify(mNotificationId,
						updateNotification);
				Toast.makeText(getApplicationContext(), app_name + "下载失败",
						Toast.LENGTH_LONG).show();
				openNotification();
				try {
					stopService(updateIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				isStarted = false;
				try {
					stopService(updateIntent);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};

	
	/**
	 * Uses reflection to call expand on the status bar service so the notification panel opens;
	 * any failure there is only printed.
	 */
	public void openNotification() {
		try {
			Object sbservice = getSystemService("statusbar");
			Class<?> statusbarManager = Class
					.forName("android.app.StatusBarManager");
			Method showsb = statusbarManager.getMethod("expand");
			showsb.invoke(sbservice);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**删除系统通知
	 */
	  public void cleanNotification() {
		  // The manager is null if the service is destroyed before onStartCommand has built the
		  // notification.
		  if (updateNotificationManager != null) {
			  updateNotificationManager.cancel(mNotificationId);
		  }
		    
}
}
