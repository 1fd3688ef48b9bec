/*
 * Downloads one file on a background thread. The body streams into "fileName.download" and is
 * renamed onto the target only after the whole body has been written. onPostExecute then calls the
 * callback on the main thread.
 */
package com.weldaro.phone.android.mobilesdk.common_weex.rpc.http;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads url into the file fileName of the folder dirPath, then calls back on the main thread,
 * whether the download succeeded or not. A failed download leaves an earlier file in place.
 */
public class DownLoaderTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Shared by every task, so all downloads reuse one connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final DownloadCallBack callBack;

    public DownLoaderTask(String url, String dirPath, String fileName, DownloadCallBack callBack) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.callBack = callBack;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File target = new File(dirPath, fileName);
        // Writing into a side file means a broken download never overwrites a good target file.
        File temp = new File(dirPath, fileName + ".download");
        try {
            Response response = client.newCall(new Request.Builder().url(url).get().build()).execute();
            try {
                if (!response.isSuccessful()) {
                    Log.e("DownLoaderTask", "download of " + url + " failed: " + response.code());
                    return false;
                }
                File dir = target.getParentFile();
                if (dir != null && !dir.exists()) {
                    // Creates the target folder if it is missing. mkdirs failing here only shows
                    // later, when the FileOutputStream fails.
                    dir.mkdirs();
                }
                InputStream in = response.body().byteStream();
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // The file is closed even if copying fails. The response is then closed by the
                    // outer finally.
                    out.close();
                }
            } finally {
                response.close();
            }
            // The result is whether the rename succeeded, for example false if the target cannot
            // be replaced.
            return temp.renameTo(target);
        } catch (IOException | IllegalArgumentException e) {
            Log.e("DownLoaderTask", "download of " + url + " failed", e);
            temp.delete();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callBack != null) {
            callBack.onPostExecute();
        }
    }

    public interface DownloadCallBack {
        void onPostExecute();
    }
}
