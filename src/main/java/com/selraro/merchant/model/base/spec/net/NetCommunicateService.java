/*
 * Sends POST requests to the app's server and returns the response body as a string, in
 * form-encoded or multipart form. Both request methods choose a base address the same way. A few
 * function codes go to StaticData.Url. All other codes go to StaticData.serverUrl, which is read
 * from the ServerShared preferences when empty and then kept in that static field for later calls.
 * The function code is appended to the base address to form the URL, and a new DefaultHttpClient
 * with 10-second connect and read timeouts carries each request. Every exception is caught and
 * becomes a null return, and a private helper appends text to a log file on external storage.
 */
package com.selraro.merchant.model.base.spec.net;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.selraro.merchant.controller.base.MyApplication;
import com.selraro.merchant.model.base.pub.shared.ServerShared;
import com.selraro.merchant.model.base.pub.utils.ImageUtil;
import com.selraro.merchant.model.base.pub.utils.LogOut;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.engine.busi.app.StaticData;
import com.selraro.merchant.model.engine.busi.net.TransMethods;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class NetCommunicateService {
	/**
	 * Static, so it is shared by every caller in the process: true until getInstance has created
	 * its one object, false from then on.
	 */
	private static boolean mFlag = true;
	/*
	 * mFlag是个标志量，不会对外开放
	 */

	/*
	 * 构造函数，与单例模式有关 只会被调用一次
	 */
	private NetCommunicateService() {
	}

	/*
	 * 获得本类的一个对象，只会执行一次
	 */
	public static NetCommunicateService getInstance() {
		// Only the first call creates an object; every later call returns null, so whoever gets
		// the instance must keep that reference.
		if (mFlag) {
			mFlag = false;
			return new NetCommunicateService();
		}
		return null;
	}

    /**
     * Posts nameValuePairs as a UTF-8 form body to base address plus path. It returns the body of
     * a 200 response, an empty string for any other status, or null when anything throws. For
     * example, base B and code C post to B followed by C.
     */
    public String getDatahttpPost(String url, String funCode, String rpid,
                                  ArrayList<NameValuePair> nameValuePairs)
            throws HttpHostConnectException, ClientProtocolException,
            SocketTimeoutException, IOException, Exception {
        try {
            int outTime = 10000;// 传输超时时间：10秒
            int linkTime = 10000; // 连接超时时间：10秒

            String serverUrl = "";
            // FUN_CLIENT_SERVER and FUN_CAPTCHA go to the fixed StaticData.Url; every other code
            // uses the per-server address below.
            if ((funCode == TransMethods.FUN_CLIENT_SERVER)
                    || (funCode == TransMethods.FUN_CAPTCHA)) {
                serverUrl = StaticData.Url;
            } else {
                // Fills the static cache from preferences on first use; if the "serverUrl" key is
                // absent, getString returns null and the field stays null.
                if (StringUtil.isNull(StaticData.serverUrl)) {
                    SharedPreferences serverShared = ServerShared
                            .getSharedPreferences(MyApplication.getContext());
                    StaticData.serverUrl = serverShared.getString("serverUrl",
                            null);
                }
                serverUrl = StaticData.serverUrl;
            }

            String sbf;
            int len = nameValuePairs.size();
            sbf = "";
            // These name=value& pairs feed only the log line, trailing & included; the request
            // body is encoded separately by UrlEncodedFormEntity.
            StringBuffer experStr = new StringBuffer();
            for (int i = 0; i < len; i++) {
                experStr.append(nameValuePairs.get(i).getName());
                experStr.append("=");
                experStr.append(nameValuePairs.get(i).getValue());
                experStr.append("&");
            }
            sbf = experStr.toString();
            LogOut.e("sbf:" + serverUrl + funCode + sbf);
            String getPh = "";
            String method = funCode;

            // FUN_PHONE_ADDRESS is posted to the FUN_SHOP_ADDRESS path, while the log line above
            // still shows the original code.
            if (StringUtil.isEqual(funCode, TransMethods.FUN_PHONE_ADDRESS)) {
                method = TransMethods.FUN_SHOP_ADDRESS;
            }
            HttpPost request = new HttpPost(serverUrl + method);
            String Result = "";
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            // A new client for each call, so no connections or cookies carry over from one request
            // to the next.
            HttpClient client = new DefaultHttpClient();
            // 请求超时
            client.getParams().setParameter(
                    CoreConnectionPNames.CONNECTION_TIMEOUT,
                    linkTime); // 连接超时时间
            // 设置读取链接超时时间 设置超时时间为 10秒
            client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    outTime); // 传输超时时间

            HttpResponse response;
            response = client.execute(request);
            // Only status 200 reads the entity; any other status returns the empty Result without
            // reading the body.
            if (response.getStatusLine().getStatusCode() == 200) {
                byte Resb[];
                Resb = EntityUtils.toByteArray(response.getEntity());
                // new String(byte[]) decodes with the platform default charset, not with a charset
                // taken from the response.
                Result = new String(Resb);
                getPh = Result;
                return getPh;
            } else {
                return Result;
            }
        } catch (Exception e) {
			// The catch covers the declared exceptions too, so callers see null instead of a
			// thrown exception and must check for it.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Sends the same kind of request, but as a multipart body: each pair becomes a text part and
	 * each bitmap becomes a part named file. FUN_UPLOAD_IMAGE is added to the codes sent to
	 * StaticData.Url. The function code is used directly as the path, with no FUN_PHONE_ADDRESS
	 * remap. Returns the 200 body, an empty string for other statuses, or null on any exception.
	 */
	public String getDatahttpPost(String url, String funCode,
			ArrayList<NameValuePair> nameValuePairs, ArrayList<Bitmap> imageList)
			throws HttpHostConnectException, ClientProtocolException,
			SocketTimeoutException, IOException, Exception {
		try {
			int outTime = 10000;// 传输超时时间：10秒
			int linkTime = 10000; // 连接超时时间：10秒

			String serverUrl = "";
			if ((funCode == TransMethods.FUN_CLIENT_SERVER)
					|| (funCode == TransMethods.FUN_CAPTCHA)
					|| (funCode == TransMethods.FUN_UPLOAD_IMAGE)) {
				serverUrl = StaticData.Url;
			} else {
				if (StringUtil.isNull(StaticData.serverUrl)) {
					SharedPreferences serverShared = ServerShared
							.getSharedPreferences(MyApplication.getContext());
					StaticData.serverUrl = serverShared.getString("serverUrl",
							null);
				}
				serverUrl = StaticData.serverUrl;
			}

			// Collects both the text parts and the image parts into one request body.
			MultipartEntity mEntity = new MultipartEntity();

			StringBuffer sbf = new StringBuffer();
			int len = nameValuePairs.size();
			for (int i = 0; i < len; i++) {
				// No charset is passed to StringBody, so the library default applies rather than
				// the explicit UTF-8 used by the form variant.
				StringBody par = new StringBody(
						nameValuePairs.get(i).getValue());
				mEntity.addPart(nameValuePairs.get(i).getName(), par);
				sbf.append(nameValuePairs.get(i).getName());
				sbf.append("=");
				sbf.append(nameValuePairs.get(i).getValue());
				sbf.append("&");
			}
			LogOut.e("sbf:" + serverUrl + funCode + sbf.toString());

			// A null list sends the text parts only. Each bitmap is turned into a stream by
			// ImageUtil and added under the same field name file with an empty file name, so the
			// parts follow list order.
			if (imageList != null) {
				len = imageList.size();
				for (int i = 0; i < len; i++) {
					InputStream in = ImageUtil.bitmapToInputStream(imageList
							.get(i)); // 将Bitmap转换成字节输入流
					InputStreamBody isb = new InputStreamBody(in, ""); // 创建输入流的body
					mEntity.addPart("file", isb); // 将body加入到Multipart中，字段名为file
				}
			}

			// The base address and funCode are joined directly, so the base must end where the
			// path begins.
			HttpPost request = new HttpPost(serverUrl+funCode);
			String Result = "";
			request.setEntity(mEntity);
			HttpClient client = new DefaultHttpClient();
			// 请求超时
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT,
					linkTime); // 连接超时时间
			// 设置读取链接超时时间 设置超时时间为 10秒
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
					outTime); // 传输超时时间

			HttpResponse response;
			response = client.execute(request);
			if (response.getStatusLine().getStatusCode() == 200) {
				byte Resb[];
				Resb = EntityUtils.toByteArray(response.getEntity());
				Result = new String(Resb);
				return Result;
			} else {
				return Result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Appends content to log.txt in a fixed folder on external storage, creating the folder and
	 * the file first when they are missing. No newline is added. IO errors are printed and not
	 * passed on.
	 */
	private void WriteLog(String content) {
        String file_dir = Environment.getExternalStorageDirectory()+File.separator+"hefutong"+File.separator;
        File fileDir = new File(file_dir); // 新建一个目录
        if (!fileDir.exists()) {
            fileDir.mkdirs(); // 如果不存在则创建新的目录
        }

        File fileLog = new File(fileDir, "log.txt");
        if (!fileLog.exists()) {
            try {
                fileLog.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {

            // The true argument opens the file in append mode, so earlier entries are kept.
            FileWriter fileWriter = new FileWriter(file_dir + "log.txt", true);
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
	
	}
}
