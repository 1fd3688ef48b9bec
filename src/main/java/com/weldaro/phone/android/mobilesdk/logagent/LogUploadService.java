/*
 * On each start intent, and on the service's worker thread, scans files/logs recursively for files
 * whose names contain "userLog" and uploads them one by one as queued uploads through
 * LogSendManager.sendLogFile. pendingFileCount is set to the number found, and each success
 * decrements it.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * 后台上传Log扫描
 *
 */

public class LogUploadService extends IntentService {

    public LogUploadService() {
        super("LogUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MethodBeat.i(34428);
        String zipDir = getFilesDir().getAbsolutePath() + "/logs";
        ArrayList<String> fileList = new ArrayList<>();
        FileUtils.listFilesRecursiveWithFilter(fileList, new File(zipDir), new FileFilter() {
            @Override
            public boolean accept(File file) {
                MethodBeat.i(34427);
                if (file.getName().contains("userLog")) {
                    MethodBeat.o(34427);
                    return true;
                }
                MethodBeat.o(34427);
                return false;
            }
        });
        Constants.pendingFileCount = fileList.size();
        // Copied because successes decrement pendingFileCount; looping on the field with 3 files
        // and every upload succeeding would stop after two.
        int size = Constants.pendingFileCount;
        //上传文件
        for (int i = 0;i < size;i++) {
            // Each call blocks until its upload and any fallback finish, so files go in list
            // order.
            LogSendManager.sendLogFile(LogUploadService.this,fileList.get(i),true);
        }
        MethodBeat.o(34428);
    }

    @Override
    public IBinder onBind(Intent intent) {
       // Started-only service; binding is not supported.
       return null;
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(34429);
        super.onDestroy();
        MethodBeat.o(34429);
    }
}
