/*
 * Uploads one log file from a directory and deletes the files that sort before it, on a background
 * thread. Files are ordered by name, and the last one is skipped when its name equals today's date
 * in yyyyMMdd form followed by .log. In that case the next one is read instead, wrapped in a small
 * JSON object and passed to the upload client. The file that was read is deleted too, but only
 * when the upload succeeds.
 */
package com.alipay.security.mobile.module.log;

import com.alipay.security.mobile.module.util.LogReader;
import com.alipay.security.mobile.module.http.v2.UploadClient;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogCleaner {
    private File logDir = null;
    private UploadClient uploader = null;

    public LogCleaner(String logDir, UploadClient uploader) {
        MethodBeat.i(56282);
        this.logDir = new File(logDir);
        this.uploader = uploader;
        MethodBeat.o(56282);
    }

    public final void startCleanup() {
        MethodBeat.i(56283);
        new Thread(new CleanupTask(this)).start();
        MethodBeat.o(56283);
    }

    /**
     * Does nothing when the directory is missing, is not a directory or is empty. Example with
     * three sorted files, the last being today's: fileSize becomes 2 and the second file is read.
     * A successful upload then deletes the first two files, while a failed one deletes only the
     * first.
     */
    final synchronized void cleanOldLogs() throws JSONException {
        int fileSize;
        String content;
        MethodBeat.i(56284);
        if (this.logDir == null) {
            MethodBeat.o(56284);
        } else if (!this.logDir.exists() || !this.logDir.isDirectory() || this.logDir.list().length == 0) {
            MethodBeat.o(56284);
        } else {
            List<String> fileNames = new ArrayList<>();
            for (String fileName : this.logDir.list()) {
                fileNames.add(fileName);
            }
            // Name order alone decides which file counts as newest; the last one after sorting is
            // taken.
            Collections.sort(fileNames);
            String logFileName = fileNames.get(fileNames.size() - 1);
            fileSize = fileNames.size();
            // today's log is left alone; the newest older log is uploaded instead
            if (logFileName.equals(new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime()) + ".log")) {
                if (fileNames.size() < 2) {
                    MethodBeat.o(56284);
                    return;
                } else {
                    content = fileNames.get(fileNames.size() - 2);
                    fileSize--;
                }
            } else {
                content = logFileName;
            }
            String uploadStr = buildUploadJson(LogReader.readFile(this.logDir.getAbsolutePath(), content));
            // a failed upload keeps the file that was read
            if (!this.uploader.upload(uploadStr)) {
                fileSize--;
            }
            // The files to delete are always a prefix of the sorted list, so anything at or after
            // index fileSize survives.
            for (int i = 0; i < fileSize; i++) {
                new File(this.logDir, fileNames.get(i)).delete();
            }
            MethodBeat.o(56284);
        }
    }

    /**
     * Any JSON error leaves the result as an empty string.
     */
    private static String buildUploadJson(String content) {
        MethodBeat.i(56285);
        String content2 = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "id");
            jsonObject.put("error", content);
            content2 = jsonObject.toString();
        } catch (Exception e) {
        }
        MethodBeat.o(56285);
        return content2;
    }
}
