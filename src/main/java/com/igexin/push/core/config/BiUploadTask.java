/*
 * Wraps a byte payload in a JSON upload request and, once the server confirms it, reports the
 * uploaded entries to the task manager. The constructor gives the HttpTask superclass the BI
 * upload URL, then uploadBi stores the type and entries and sets the request body; handleResponse
 * later reads those same two fields.
 */
package com.igexin.push.core.config;

import com.igexin.common.util.codec.ByteUtils;
import com.igexin.push.config.SDKUrlConfig;
import com.igexin.push.core.PushConfig;
import com.igexin.push.core.bean.BiData;
import com.igexin.push.core.c.TaskManager;
import com.igexin.push.log.http.HttpTask;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

import org.json.JSONObject;

public class BiUploadTask extends HttpTask {
    public static final String TAG;
    private ArrayList<BiData> entries;
    private String biType;

    static {
        MethodBeat.i(20111);
        TAG = BiUploadTask.class.getName();
        MethodBeat.o(20111);
    }

    public BiUploadTask(byte[] data, String biType, ArrayList<BiData> entries) {
        super(SDKUrlConfig.getBiUploadServiceUrl());
        MethodBeat.i(20108);
        // The biType and entries stored here are exactly what handleResponse passes on after a
        // successful reply.
        this.uploadBi(data, biType, entries);
        MethodBeat.o(20108);
    }

    @Override
    public int getType() {
        return 0;
    }

    private void uploadBi(byte[] data, String biType, ArrayList<BiData> entries) {
        MethodBeat.i(20109);
        this.biType = biType;
        this.entries = entries;
        JSONObject request = new JSONObject();

        try {
            request.put("action", "upload_BI");
            request.put("BIType", biType);
            request.put("cid", PushConfig.cid);
            // The payload bytes are encoded, then turned into UTF-8 text so they can sit in a JSON
            // string field.
            request.put("BIData", new String(ByteUtils.encode(data, 0), "UTF-8"));
            // getBytes without a charset uses the platform default encoding.
            this.setData(request.toString().getBytes());
        } catch (Exception e) {
        }

        MethodBeat.o(20109);
    }

    @Override
    public void handleResponse(byte[] responseData) {
        try {
            MethodBeat.i(20110);
            String response = new String(responseData);
            JSONObject jsonObject = new JSONObject(response);
            // The server confirmed the upload of these entries
            if (jsonObject.has("result") && "ok".equals(jsonObject.getString("result"))) {
                TaskManager.getInstance().onUploadSuccess(this.biType, this.entries);
            }
            MethodBeat.o(20110);
        } catch (Throwable t) {
            // Checked parse exceptions are rethrown unchanged, and the closing MethodBeat.o call
            // is skipped.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because generics are erased, this cast checks nothing at runtime and the original
        // throwable propagates as is.
        throw (T) thrown;
    }
}
