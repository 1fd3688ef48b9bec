/*
 * Uploads one log file as a multipart form POST to the URL from LogUtil.getUploadUrl. A file
 * counts as uploaded only when the server answers HTTP 200 with a JSON status of 1; the file is
 * then deleted and the shared counters in Constants are updated. sendLogFile tries first with a
 * lazily built OkHttpClient. Any exception it throws goes to reportUploadError, and the same
 * upload is then repeated through sendLogFileFallback, which writes the multipart body by hand
 * over an HttpURLConnection. The isQueue flag decides which counters a success touches: queued
 * uploads decrement pendingFileCount, others reset logCount and stamp lastSendTime.
 */
package com.weldaro.phone.android.mobilesdk.logagent;

import android.content.Context;
import android.util.Log;

import com.weldaro.phone.android.mobilesdk.common_rpc.http.AndroidOkHttpClient;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.DwdHostnameVerifier;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.DwdSSLSocketGenerator;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.weldaro.phone.android.mobilesdk.common_util.JsonUtils;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLProtocolException;
import javax.net.ssl.SSLSocketFactory;

/**
 * 日志上传
 *
 */

public class LogSendManager {

    /**
     * Shared client for sendLogFile, built on first use by initHttpClient and null until then.
     */
    private static OkHttpClient httpClient;

    /**
     * Milliseconds, used for both the connect and the read timeout, here and in the fallback
     * connection.
     */
    private static int readConnectTimeout = 15 * 1000;
    /**
     * Milliseconds; applied only to the OkHttp client, since the fallback connection sets no write
     * timeout.
     */
    private static int writeTimeout = 20 * 1000;

    /**
     * Configures the shared client with the timeouts above, the app's hostname verifier, an SSL
     * socket factory built from the application context, and a GzipRequestInterceptor that every
     * request passes through.
     */
    private static void initHttpClient() {
        MethodBeat.i(34423);
        httpClient = new OkHttpClient();
        httpClient.setConnectTimeout(readConnectTimeout, TimeUnit.MILLISECONDS);
        httpClient.setReadTimeout(readConnectTimeout, TimeUnit.MILLISECONDS);
        httpClient.setWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS);
        httpClient.setHostnameVerifier(new DwdHostnameVerifier());
        SSLSocketFactory factory = DwdSSLSocketGenerator.getInstance().getSocketFactory(DwdApplication.getInstance().getApplicationContext());
        httpClient.setSslSocketFactory(factory);
        httpClient.interceptors().add(new GzipRequestInterceptor());
        MethodBeat.o(34423);
    }

    /**
     * Increments logCount and logs the switch, the count and the milliseconds since the last
     * non-queued success; neither argument changes what is stored.
     */
    public static void reportLogStats(Context context,boolean isCheckTime){
        MethodBeat.i(34422);
        // logLock serialises the increment with other callers of this method.
        synchronized (Constants.logLock) {
            Constants.logCount++;
            long time = System.currentTimeMillis() - Constants.lastSendTime;
            Log.d("LogSendManager","logSwitch:"+Constants.logSwitch+" log count:"+ Constants.logCount+" send log duration:"+time);
            if (!isCheckTime) {
                int count = Constants.logCount;
            }
        }
        MethodBeat.o(34422);
    }

    public static void sendLogFile(Context context,String filePath, boolean isQueue) {
        MethodBeat.i(34424);
        try {
            // Returns without trying only when offline and at most three files are pending;
            // offline with pendingFileCount 5, the request is still attempted and its failure
            // takes the error path below.
            if (!NetworkUtils.isNetworkAvailable(context)&& Constants.pendingFileCount <=3) {
                //离线日志
                MethodBeat.o(34424);
                return;
            }
            String baseLogSendUrl = LogUtil.getUploadUrl(context);
            // The whole file is sent as a single multipart part, framed like the fallback: the
            // same boundary, form field name and declared filename.
            RequestBody requestBody = new MultipartBuilder("*****").type(MultipartBuilder.FORM)
                    .addFormDataPart("file", "/userLog.txt", RequestBody.create((MediaType) null, new File(filePath)))
                    .build();
            // The Encrypt header carries the string "true"; the fallback sends the same Charset
            // and Encrypt headers.
            Request request = new Request.Builder().url(baseLogSendUrl)
                    .addHeader("Charset","UTF-8")
                    .addHeader("Encrypt", String.valueOf(true)).post(requestBody).build();
            // Built lazily here, so the first upload also pays for creating the SSL socket
            // factory.
            if (httpClient == null) {
                initHttpClient();
            }
            // Runs synchronously on the caller's thread; network failures surface as exceptions
            // and land in the catch branch.
            Response response = httpClient.newCall(request).execute();

            // A non-200 reply or a status other than 1 keeps the file on disk and does not trigger
            // the fallback; only a thrown exception does.
            if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                if (JsonUtils.parseJsonObject(response.body().string()).getIntValue("status") == 1) {
                    FileUtils.deletePath(filePath);
                    if(isQueue){
                        Constants.pendingFileCount--;
                    }else{
                        Constants.logCount = 0;
                        Constants.lastSendTime = System.currentTimeMillis();
                    }
                }
            }
        } catch (Exception e) {
            // Every exception, including a failure to parse the reply, is reported and then
            // retried once through the fallback with the same filename framing.
            e.printStackTrace();
            reportUploadError(e,filePath);
            sendLogFileFallback(context,filePath,"/userLog.txt",isQueue);
        }
        MethodBeat.o(34424);
    }

    /**
     * fileName is the path of the file to read, while fileType is only the filename declared in
     * the Content-Disposition header.
     */
    public static void sendLogFileFallback(Context context,String fileName, String fileType, boolean isQueue) {
        MethodBeat.i(34425);
        HttpURLConnection conn = null;
        DataOutputStream dos = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;
        String end = "\r\n";
        String boundary = "*****";
        int bufferSize = 1024;
        byte[] buffer;
        try {
            URL url = new URL(LogUtil.getUploadUrl(context));
            OkUrlFactory okUrlFactory = new OkUrlFactory(AndroidOkHttpClient.getClient());
            conn = okUrlFactory.open(url);
            conn.setReadTimeout(readConnectTimeout);
            conn.setConnectTimeout(readConnectTimeout);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Encrypt", String.valueOf(true));
            // This boundary must match the delimiters written into the body below, or the server
            // cannot split out the part.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            dos = new DataOutputStream(conn.getOutputStream());

            // Part framing is "--" plus boundary, the part headers, a blank CRLF line, then the
            // raw file bytes.
            dos.writeBytes("--" + boundary + end);
            dos.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\""
                    + fileType + "\"" + end);
            dos.writeBytes(end);
            FileInputStream fis = new FileInputStream(fileName);
            buffer = new byte[bufferSize];
            int count;
            while ((count = fis.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            // This CRLF ends the file bytes before the closing delimiter, which carries a trailing
            // "--".
            dos.writeBytes(end);
            dos.writeBytes("--" + boundary + "--" + end);

            fis.close();
            dos.flush();

            // Only a 200 reply is read; the whole body is buffered in 1024-byte chunks and decoded
            // as UTF-8 before parsing.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                bos = new ByteArrayOutputStream();
                int len;
                buffer = new byte[bufferSize];
                while ((len = is.read(buffer, 0, bufferSize)) != -1) {
                    bos.write(buffer, 0, len);
                }
                // Same success rule and counter updates as sendLogFile.
                if (JsonUtils.parseJsonObject(new String(bos.toByteArray(), "UTF-8")).getIntValue("status") == 1) {
                    FileUtils.deletePath(fileName);
                    if(isQueue){
                        Constants.pendingFileCount--;
                    }else{
                        Constants.logCount = 0;
                        Constants.lastSendTime = System.currentTimeMillis();
                    }
                }
            }
        } catch (Exception e) {
            // Failures here are reported but not retried, so the file stays on disk for a later
            // scan.
            e.printStackTrace();
            reportUploadError(e,fileName);
        } finally {
            // Closes whichever streams were opened and disconnects; an error while closing is only
            // printed.
            try {
                if (dos != null) {
                    dos.close();
                }

                if (is != null) {
                    is.close();
                }

                if (bos != null) {
                    bos.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MethodBeat.o(34425);
    }

    /*
     *  Bugly上报上传失败信息
     */
    private static void reportUploadError(Exception e,String fileName){
        MethodBeat.i(34426);
        // Common network errors go unreported while three or fewer files are pending, so offline
        // retries do not flood the crash reports; with more pending, or for any other exception
        // type, a report is posted.
        if((e instanceof UnknownHostException
                ||e instanceof ConnectException
                ||e instanceof SocketTimeoutException
                ||e instanceof SocketException
                ||e instanceof SSLException
                ||e instanceof SSLProtocolException)&&Constants.pendingFileCount<=3){
            MethodBeat.o(34426);
            return;
        }
        // The report adds the carrier name, the network type and whether a network is available,
        // appended after the file path.
        DwdApplication application = DwdApplication.getInstance();
        String carrier = NetworkUtils.getOperatorName(application);
        String netType = NetworkUtils.getNetworkType(application);
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(application);
        StringBuilder stringBuilder = new StringBuilder(fileName);
        stringBuilder.append(" upload error!")
                .append(">>>运营商：")
                .append(carrier)
                .append(">>>网络：")
                .append(netType)
                .append(">>>网络状态：")
                .append(networkAvailable?"available":"disabled");
        // The caught exception is kept as the cause of the posted one.
        CrashReport.postCatchedException(new Exception(stringBuilder.toString(),e));
        MethodBeat.o(34426);
    }
}
