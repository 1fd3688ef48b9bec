/*
 * Sends a multipart/form-data POST over an HttpURLConnection backed by OkHttp and returns the
 * response body as one string. The text parameters are sent twice: once in the query string and
 * once as form parts. Files follow as parts named "file".
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import android.text.TextUtils;
import android.util.Log;

import com.weldaro.phone.android.mobilesdk.common_rpc.NetworkException;
import com.weldaro.phone.android.mobilesdk.framework_api.app.DwdApplication;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class UploadClient {

    private static final String TAG = UploadClient.class.getSimpleName();

    /**
     * The map keys of filelists become filenames. Returns the body lines joined without line
     * breaks on HTTP 200, and an empty string otherwise. IOExceptions reach the caller.
     */
    public static String uploadMultipart(Map<String, String> map, Map<String, File> filelists, String path) throws IOException {
        StringBuffer sb = new StringBuffer();
        // A random UUID makes it very unlikely that the boundary appears inside a part's content.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成

        StringBuilder urlParams = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (urlParams.length() > 0) {
                // The first pair gets "?" and later pairs get "&", so {a=1, b=2} gives "?a=1&b=2"
                // in the map's iteration order.
                urlParams.append("&" + entry.getKey() + "=" + entry.getValue());
            } else {
                urlParams.append("?" + entry.getKey() + "=" + entry.getValue());
            }
        }

        System.out.println("urlParams:" + urlParams);
        URL url = new URL(path + urlParams.toString().trim());
        OkHttpClient client = AndroidOkHttpClient.getClient();
        // OkUrlFactory wraps the shared OkHttp client in the standard HttpURLConnection interface.
        HttpURLConnection conn = new OkUrlFactory(client).open(url);
        conn.setReadTimeout(20 * 1000);
        conn.setDoInput(true); // 允许输入
        conn.setDoOutput(true); // 允许输出
        conn.setUseCaches(false); // 不允许使用缓存
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
        // The boundary in this header must match the one written between the parts below.
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

        StringBuilder reqStr = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            reqStr.append("--");
            reqStr.append(BOUNDARY);
            reqStr.append("\r\n");
            reqStr.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
            reqStr.append("Content-Type: text/plain; charset=" + "UTF-8" + "\r\n");
            reqStr.append("Content-Transfer-Encoding: " + "8bit" + "\r\n");
            reqStr.append("\r\n");
            reqStr.append(entry.getValue());
            reqStr.append("\r\n");
        }
        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
        // 处理文本参数
        dos.write(reqStr.toString().getBytes());
        StringBuilder fileStr = new StringBuilder();

        // A null file map sends only the text parts, still closed by the final delimiter.
        if (filelists != null) {
            for (Map.Entry<String, File> entry : filelists.entrySet()) {
                // 每个文件只写入自己的头部
                fileStr.setLength(0);
                fileStr.append("--");
                fileStr.append(BOUNDARY);
                fileStr.append("\r\n");
                // Every file uses the field name "file", and the server tells files apart by
                // filename.
                fileStr.append("Content-Disposition: form-data; name=\"" + "file" + "\"; filename=\"" + entry.getKey() + "\"" + "\r\n");
                fileStr.append("Content-Type: multipart/form-data; charset=" + "UTF-8" + "\r\n");
                fileStr.append("\r\n");

                dos.write(fileStr.toString().getBytes());

                InputStream in = new FileInputStream(entry.getValue());

                byte[] bufferOut = new byte[1024];
                int bytes = 0;
                int size = 0;
                // 每次读写1KB数据,并且将文件数据写入到输出流中
                while ((bytes = in.read(bufferOut)) != -1) {
                    dos.write(bufferOut, 0, bytes);
                    size += bytes;
                }
                Log.i("size", "" + size);
                // 关闭输入流
                in.close();
                // The CRLF ends the file's data before the next boundary line.
                dos.write("\r\n".getBytes()); // 多个文件时，二个文件之间加入这个
            }
        }

        // The closing delimiter is the boundary with "--" before and after it, which ends the
        // multipart body.
        byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();// 定义最后数据分隔线，即--加上BOUNDARY再加上--。
        dos.write(end_data);
        dos.flush();

        // Asking for the code finishes sending the body and waits for the server's status.
        final int code = conn.getResponseCode();

        if (code == HttpURLConnection.HTTP_OK) {
            //读取上传接口结果
            InputStream result = conn.getInputStream();
            InputStreamReader inputStr = new InputStreamReader(result);
            BufferedReader in = new BufferedReader(inputStr);
            String line = "";
            while ((line = in.readLine()) != null) {
                sb.append(line);
            }
        } else {
            // getErrorStream is null when the server sent no error body, so the error report is
            // skipped then.
            InputStream result = conn.getErrorStream();
            if (result != null) {
                InputStreamReader inputStr = new InputStreamReader(result);
                BufferedReader in = new BufferedReader(inputStr);
                String line = "";
                StringBuilder sbError = new StringBuilder();
                while ((line = in.readLine()) != null) {
                    sbError.append(line);
                }
                if (!TextUtils.isEmpty(sbError.toString())) {
                    CrashReport.postCatchedException(NetworkException.createNetworkException(DwdApplication.getInstance(), sbError.toString()));
                }

            }
            dos.close();
            conn.disconnect();
        }
        // Holds the body only after a 200 reply, and stays empty on any other status.
        return sb.toString();
    }
}
