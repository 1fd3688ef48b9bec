/*
 * Downloads a file from a URL given in the start intent into external or app-private storage,
 * reports progress through one notification and a broadcast, and on success offers the file to the
 * package installer. onStartCommand reads the extras, resets the counters, posts the first
 * notification and starts a worker thread running updateRunnable. That thread calls
 * downloadUpdateFile, which streams bytes into the file and updates totalSize and progressNum. It
 * then posts DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to updateHandler, which runs on the thread that
 * created the service. The handler finishes the notification, stops the service and deletes the
 * file on failure. isStarted is shared between both threads to refuse a second download while one
 * runs.
 */
package com.selraro.merchant.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.model.base.pub.utils.SdUtil;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.AndroidOkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * An unbound service: clients start it with extras and receive progress through the broadcast
 * action, not through a binder.
 */
public class UpdateAllService extends Service {


    /**
     * Message codes for updateHandler; any other value falls to the default branch, which only
     * stops the service and deletes the file.
     */
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;


    /**
     * The same id is used by every notify and cancel call, so each progress or result update
     * replaces the one notification entry.
     */
    private static final int mNotificationId = 5;

    private static final String CHANNEL_ID = "dwd_update_channel";

    /**
     * Shared by onStartCommand, the download loop and the handler; it is created in
     * onStartCommand, so no other path may use it before a start has run.
     */
    NotificationCompat.Builder builder;

    private String app_file;
    private String pack_path;
    private int updateType;
    private String app_url;
    private String app_name;
    private boolean app_notification;
    /**
     * Chooses where updateRunnable writes the file and which deletion path cleanUpdateFile takes;
     * both must agree for one download.
     */
    private boolean isSdCard = true;
    private File updateFile = null;
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;

    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;
    /**
     * totalSize counts bytes written and is added to across calls, so it must be reset per start;
     * updateTotalSize holds the server's Content-Length, or -1 when the server sends none.
     */
    private long totalSize = 0, updateTotalSize = 0;
    /**
     * Last percentage reported, 0 to 100, which the failure broadcast reuses.
     */
    private int progressNum = 0;
    private FileOutputStream mOutPutStream = null;
    /**
     * Set before the worker starts and cleared by every handler branch and onDestroy, so a new
     * start is accepted only when no download is running.
     */
    private boolean isStarted = false;

    @SuppressLint("HandlerLeak")
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MethodBeat.i(6645);
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    isStarted = false;
                    Context context = getApplicationContext();
                    try {
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // The authority string must match the FileProvider registered by the
                            // app, or getUriForFile throws and the outer catch skips the whole
                            // result notification.
                            Uri apkUri = FileProvider.getUriForFile(context, "com.selraro.merchant.fileProvider", updateFile);
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            installIntent.setDataAndType(Uri.fromFile(updateFile),
                                    "application/vnd.android.package-archive");
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        // Wraps the install intent so that tapping the finished notification opens
                        // the installer.
                        updatePendingIntent = PendingIntent.getActivity(UpdateAllService.this, 0, installIntent, 0);
                        builder.setContentIntent(updatePendingIntent);
                        builder.setAutoCancel(true);
                        setNotificationStyle(R.string.download_view_finish, R.string.download_text_open);
                        updateNotification = builder.build();
                        if (Build.VERSION.SDK_INT >= 21) {
                            updateNotification.icon = R.drawable.send_notification_icon;
                        } else {
                            updateNotification.icon = R.drawable.logo;
                        }
                        updateNotification.tickerText = app_name;
                        if (app_notification) {
                            updateNotificationManager.notify(mNotificationId, updateNotification);
                        }
                        // updateType 2 adds a success toast on top of the notification.
                        if (updateType == 2) {
                            Toast.makeText(getApplicationContext(), app_name + "下载成功", Toast.LENGTH_LONG).show();
                        }
                        // Kept in its own try so that a failure to stop the service still lets the
                        // installer be launched below.
                        try {
                            stopService(updateIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (app_notification) {
                            // The installer is launched straight away only when notifications were
                            // requested.
                            startActivity(installIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case DOWNLOAD_FAIL:
                    isStarted = false;
                    // Reuses the pending intent built in onStartCommand, because no install intent
                    // exists on the failure path.
                    builder.setContentIntent(updatePendingIntent);
                    builder.setAutoCancel(true);
                    setNotificationStyle(R.string.download_view_finish, R.string.download_text_faile);
                    updateNotification = builder.build();
                    updateNotification.defaults = Notification.DEFAULT_VIBRATE;
                    if (Build.VERSION.SDK_INT >= 21) {
                        updateNotification.icon = R.drawable.send_notification_icon;
                    } else {
                        updateNotification.icon = R.drawable.logo;
                    }
                    updateNotification.tickerText = app_name;
                    if (app_notification) {
                        updateNotificationManager.notify(mNotificationId, updateNotification);
                    }
                    Toast.makeText(getApplicationContext(), app_name + "下载失败", Toast.LENGTH_LONG).show();
                    if (app_notification) {
                        // Expands the notification panel so the failure entry is visible.
                        openNotification();
                    }
                    try {
                        stopService(updateIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // PROGRESS_STATUS 1 tells listeners the download failed; during a download it
                    // is 0. The last reported percentage goes with it.
                    Intent intent = new Intent();
                    intent.setAction("com.weldaro.rider.progressbar.progress.action");
                    intent.putExtra("PROGRESS_STATUS", 1);
                    intent.putExtra("PROGRESSBAR_PROGRESS", progressNum);
                    sendBroadcast(intent);
                    // Removes the partly written file so a later start begins from an empty file.
                    cleanUpdateFile(UpdateAllService.this);
                    break;
                default:
                    isStarted = false;

                    try {
                        stopService(updateIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cleanUpdateFile(UpdateAllService.this);

                    break;

            }

            MethodBeat.o(6645);
        }

    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MethodBeat.i(6647);
        // A null intent carries no extras to download, so the call returns 0 without touching any
        // state.
        if (intent == null) {
            MethodBeat.o(6647);
            return 0;
        }

        // A repeat request during a download only shows a toast; the running download continues.
        if (isStarted) {
            Toast.makeText(this, "正在下载", Toast.LENGTH_SHORT).show();
            MethodBeat.o(6647);
            return 0;
        }

        updateNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        if (Build.VERSION.SDK_INT >= 26) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            CharSequence name = "示例应用";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            updateNotificationManager.createNotificationChannel(mChannel);
        }
        // Must be set before the worker starts so that a quick second start is refused.
        isStarted = true;
        app_name = intent.getStringExtra("APP_NAME");
        app_file = intent.getStringExtra("APP_FILE");
        app_url = intent.getStringExtra("APP_URL");
        pack_path = intent.getStringExtra("PACK_PATH");
        app_notification = intent.getBooleanExtra("APP_NOTIFICATION", false);
        updateType = intent.getIntExtra("UPDATE_TYPE", 0);

        // The same service instance may serve several starts, and downloadUpdateFile adds to
        // totalSize, so the counters are cleared here.
        totalSize = 0;
        updateTotalSize = 0;
        progressNum = 0;
        isSdCard = SdUtil.isSdCardMounted();

        // An empty intent, used as the placeholder content intent and as the argument to
        // stopService.
        updateIntent = new Intent();

        updatePendingIntent = PendingIntent.getActivity(this, 0, updateIntent, 0);

        builder.setContentIntent(updatePendingIntent);
        builder.setAutoCancel(true);
        setNotificationStyle(R.string.download_view_finish, R.string.download_text);
        updateNotification = builder.build();
        updateNotification.flags = Notification.FLAG_AUTO_CANCEL;
        if (Build.VERSION.SDK_INT >= 21) {
            updateNotification.icon = R.drawable.send_notification_icon;
        } else {
            updateNotification.icon = R.drawable.logo;
        }
        updateNotification.tickerText = app_name;

        if (app_notification) {
            updateNotificationManager.notify(mNotificationId, updateNotification);
        }

        // Network and file I/O run off the main thread, and the result comes back only through
        // updateHandler.
        new Thread(new updateRunnable()).start();
        int ret = super.onStartCommand(intent, flags, startId);
        MethodBeat.o(6647);
        return ret;
    }

    /**
     * Does one download and posts at most one message with its result.
     */
    class updateRunnable implements Runnable {
        Message message;

        updateRunnable() {
            MethodBeat.i(6602);
            // The message is obtained here, on the starting thread, then filled in and sent from
            // the worker.
            message = updateHandler.obtainMessage();
            MethodBeat.o(6602);
        }

        @Override
        public void run() {
            MethodBeat.i(6603);
            // Defaults to success; each catch below switches it to DOWNLOAD_FAIL before sending.
            message.what = DOWNLOAD_COMPLETE;
            try {
                if (isSdCard) {
                    File path = new File(
                            Environment.getExternalStorageDirectory(), pack_path);
                    updateFile = new File(path.getPath(), app_file);

                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    if (!updateFile.exists()) {
                        updateFile.createNewFile();
                    }

                    // Append is false, so a file left from an earlier run is truncated rather than
                    // extended.
                    mOutPutStream = new FileOutputStream(updateFile, false);
                } else {
                    mOutPutStream = openFileOutput(app_file, Context.MODE_WORLD_READABLE);

                    // Resolves the path of the private file just opened, so later code can use
                    // updateFile for both storage modes.
                    updateFile = getFileStreamPath(app_file);
                }

                // Completion is posted only if bytes were written and the server gave no length
                // (-1) or the byte count equals it. For example, a Content-Length of 5,000,000
                // with 5,000,000 bytes written sends DOWNLOAD_COMPLETE; when those conditions do
                // not hold, no message is sent.
                if (downloadUpdateFile(app_url, updateFile, mOutPutStream) > 0) {
                    if (updateTotalSize < 0 || totalSize == updateTotalSize)
                        updateHandler.sendMessage(message);
                }

            } catch (FileNotFoundException e) {
                cleanUpdateFile(UpdateAllService.this);
                e.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                cleanUpdateFile(UpdateAllService.this);
                updateHandler.sendMessage(message);
            }
            MethodBeat.o(6603);
        }
    }

    /**
     * Opens the URL through OkHttp's URL factory, copies the body in 4096-byte chunks into the
     * given stream (or a new one on updateFile), and returns the running totalSize. Any error is
     * printed and rethrown to the caller.
     */
    public long downloadUpdateFile(String app_url, File updateFile,
                                   FileOutputStream fosStream) throws Exception {
        MethodBeat.i(6648);
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            long percent = 0;
            DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
            df.applyPattern("0.00");
            Intent progressIntent = new Intent();
            progressIntent.setAction("com.weldaro.rider.progressbar.progress.action");
            URL httpUrl = new URL(app_url);

            OkUrlFactory factory = new OkUrlFactory(AndroidOkHttpClient.getClient());
            conn = factory.open(httpUrl);

            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // Read before the response code is checked; -1 means the length is unknown.
            updateTotalSize = conn.getContentLength();

            // Only 404 is turned into an exception here; the catch below prints and rethrows it.
            if (conn.getResponseCode() == 404) {
                MethodBeat.o(6648);
                throw new Exception("fail!");
            }
            is = conn.getInputStream();

            // A passed-in stream is adopted as mOutPutStream; without one, the method opens and
            // truncates updateFile itself.
            if (fosStream != null) {
                mOutPutStream = fosStream;
                fos = mOutPutStream;
            } else {
                fos = new FileOutputStream(updateFile, false);
            }

            byte[] buf = new byte[4096];
            int count = 0;
            while ((count = is.read(buf)) > 0) {
                fos.write(buf, 0, count);
                totalSize += count;
                // Updates are throttled: percent counts updates, not real percentages. With a
                // length of 1,000,000, the first chunk triggers one update (percent becomes 1).
                // The next comes once totalSize*100/1,000,000 reaches 3, so at 30,000 bytes
                // (percent becomes 2), and then about one per percentage point.
                if (percent == 0 || (totalSize * 100 / updateTotalSize) - 1 > percent) {
                    percent++;
                    // Bytes shown as megabytes to two decimals, for example 1,572,864 bytes gives
                    // 1.50, using the default locale's number symbols.
                    String downloadProgress = df.format((double) (totalSize)
                            / (double) (1024 * 1024));
                    String updateProgress = df.format((double) (updateTotalSize) / (double) 1024 / (double) 1024);
                    progressNum = (int) (totalSize * 100 / updateTotalSize);
                    builder.setContentText("下载中 " + app_file + ", " + totalSize * 100
                            / updateTotalSize + "%(" + downloadProgress + "M/"
                            + updateProgress + "M)");
                    updateNotification = builder.build();
                    progressIntent.putExtra("PROGRESS_STATUS", 0);
                    progressIntent.putExtra("PROGRESSBAR_PROGRESS", progressNum);
                    sendBroadcast(progressIntent);
                    // The progress broadcast above is sent every time, but the notification is
                    // refreshed only when requested.
                    if (app_notification) {
                        updateNotificationManager.notify(mNotificationId, updateNotification);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("e.message:" + e.getMessage());
            throw e;
        } finally {

            // Runs on success and failure; when a stream was passed in, fos is that same stream,
            // so it is closed here too.
            if (conn != null) {
                conn.disconnect();
            }

            if (is != null) {
                is.close();
            }

            if (fos != null) {
                fos.close();
            }
        }
        // Returns the cumulative count, which is why onStartCommand resets totalSize before each
        // download.
        long ret = totalSize;
        MethodBeat.o(6648);
        return ret;
    }


    /**
     * Deletes the file with File.delete for external storage or Context.deleteFile for private
     * storage. Any exception, including updateFile still being null, is printed and ignored.
     */
    public void cleanUpdateFile(Context context) {
        MethodBeat.i(6649);
        try {
            if (updateFile.exists()) {
                if (isSdCard) {
                    updateFile.delete();
                } else {
                    context.deleteFile(app_file);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(6649);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(6650);
        // Cleared here as well, so that a destroyed and recreated service never refuses a start.
        isStarted = false;
        cleanNotification();
        super.onDestroy();
        MethodBeat.o(6650);
    }

    /**
     * Opens the system notification panel by reflection on StatusBarManager. The method is named
     * expand on API 16 and below and expandNotificationsPanel afterwards; any reflection failure
     * is printed and ignored.
     */
    public void openNotification() {
        MethodBeat.i(6651);
        try {
            int sdk_version = Build.VERSION.SDK_INT;
            Object statusBarManager = getSystemService("statusbar");
            Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            if (statusBarManager != null) {
                Method collapse;
                if (sdk_version <= 16) {
                    collapse = statusbarManager.getMethod("expand");
                } else {
                    collapse = statusbarManager.getMethod("expandNotificationsPanel");
                }
                collapse.setAccessible(true);
                collapse.invoke(statusBarManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(6651);
    }

    public void cleanNotification() {
        MethodBeat.i(6652);
        // The manager exists only after onStartCommand has run, so a service destroyed before any
        // start cancels nothing.
        if (updateNotificationManager != null) {
            updateNotificationManager.cancel(mNotificationId);
        }
        MethodBeat.o(6652);
    }

    /**
     * Takes string resource ids and sets the small icon by API level, the large logo, the title,
     * the text and the timestamp on the shared builder; callers must call build afterwards for the
     * change to reach a notification.
     */
    public void setNotificationStyle(int contentTitle, int contentText) {
        MethodBeat.i(6653);
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setSmallIcon(R.drawable.send_notification_icon);
        } else {
            builder.setSmallIcon(R.drawable.logo);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.logo);
        builder.setLargeIcon(bitmap);
        builder.setContentTitle(getString(contentTitle));
        builder.setWhen(System.currentTimeMillis());
        builder.setContentText(getString(contentText));
        MethodBeat.o(6653);
    }
}
