/*
 * Appends one log line to a file in app-private storage, encrypting it when possible, and decides
 * after each write whether to start an upload. All of this runs under Constants.lock, which also
 * guards the shared counters Constants.logCount and Constants.lastSendTime used in that decision.
 * When an upload is due, the file is renamed and LogUploadService is started; if the rename fails,
 * the file path is handed to LogSendManager instead.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weldaro.phone.android.mobilesdk.common_util.AESUtils;
import com.weldaro.phone.android.mobilesdk.common_util.EncrytionKey;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogBaseHelper {

    /***
     * 写日志到本地
     * @param dirName    日志文件存储路径
     * @param fileName   日志文件名称
     * @param log        日志内容
     * @param forceUpload   是否强制上传 true是强制上传 false非强制上传 非强制上传有以下条件：
     *               1. 若当前缓存日志已超过阀值，立即上传该日志数据
     *               2. 若当前时间距离上次发送日志时间已超过阀值，立即上传该日志数据
     */
    public static void writeLog(Context context,
                                   String dirName, String fileName,
                                   String log,
                                   boolean forceUpload) {

            // Serializes writers so that appends and counter updates from several threads do not
            // interleave.
            synchronized (Constants.lock) {
                String encryptionLog = null;
                String finalLog = "";
                try {
                   // On an exception the error is reported and encryptionLog stays null; on
                   // OutOfMemoryError it stays null silently. In both cases the check below writes
                   // the plain text instead.
                   encryptionLog = AESUtils.encrypt(EncrytionKey.fetchEncrytionKey(), log);
                }catch (Exception e1){
                    CrashReport.postCatchedException(e1);
                }catch (OutOfMemoryError e2){
                    // fall back to the plain log
                }

                if (!TextUtils.isEmpty(encryptionLog)) {
                    finalLog = encryptionLog;
                } else {
                    finalLog = log;
                }
                StringBuilder sb = new StringBuilder(finalLog);
                sb.append("\n");
                FileOutputStream out = null;
                BufferedOutputStream bos = null;
                try {
                    File dir = null;

                    // dirName is appended with no separator, and fileName likewise when the file
                    // is opened, so both must supply their own leading slash.
                    String path = context.getFilesDir().getAbsolutePath()
                            + dirName;

                    dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }


                    // true opens the file in append mode, so each call adds a line instead of
                    // overwriting.
                    out = new FileOutputStream(path + fileName, true);
                    bos = new BufferedOutputStream(out);
                    bos.write(sb.toString().getBytes());
                    // The count is reset only after a successful rename. After a failed rename,
                    // once 20 writes have been counted, every later write meets the threshold
                    // again.
                    Constants.logCount++;
                    long currentTime = System.currentTimeMillis();
                    long intervalTime = currentTime - Constants.lastSendTime;//防止频繁发，至少3分钟间隔发送一次上传文件
                    // Example: with forceUpload false, the 20th write since the last reset
                    // triggers an upload, and so does any write more than 180000 ms after
                    // lastSendTime, even if only one line was logged.
                    if (forceUpload || Constants.logCount >= 20
                            || intervalTime > 180000L) {
                        File logFile = new File(path,
                                fileName);
                        boolean isSucc = false;
                        // Renaming is tried only when the file exists; otherwise isSucc stays
                        // false and the fallback branch runs.
                        if (logFile.exists()){
                            isSucc = FileUtils.renameFile(logFile,"/userLog.txt");
                        }
                        if (isSucc) {
                            Intent intent = new Intent(context, LogUploadService.class);
                            context.startService(intent);
                            Constants.logCount = 0;
                            Constants.lastSendTime = System.currentTimeMillis();
                        }else {
                            // The counters are not reset on this branch.
                            LogSendManager.sendLogFile(context,path+fileName,false);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                } finally {
                    try {
                        // Closing bos first flushes its buffered bytes into out before that stream
                        // is closed.
                        if (null != bos) {
                            bos.close();
                        }
                        if (null != out) {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /***
     * 获取当前日期
     */
    public static String getCurrentTime() {
        Date d = new Date();
        // A new formatter is made on each call, so no SimpleDateFormat, which is not thread-safe,
        // is shared between threads. The output uses 24-hour time in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(d);
    }
}
