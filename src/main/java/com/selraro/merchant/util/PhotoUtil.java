package com.selraro.merchant.util;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;
import android.util.Log;

import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.weldaro.phone.android.mobilesdk.common_util.ContextUtil;
import com.weldaro.phone.android.mobilesdk.common_util.FileUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class PhotoUtil {

    /**
     * 从选择或拍摄图片返回的Intent中解析图片路径
     *
     * @return 图片路径
     */
    public static String getPathFromIntent(Intent data) {
        MethodBeat.i(1035);
        if (null == data) {
            MethodBeat.o(1035);
            return null;
        }

        String path = null;

        Bundle extras = data.getExtras();
        if (extras != null) {
            // The current time in milliseconds serves as the saved file's name.
            String fileName = String.valueOf(System.currentTimeMillis());
            Bitmap bitmap = extras.get("data") != null ? (Bitmap) (extras.get("data")) : null;

            if (bitmap != null) {
                path = FileUtils.saveBitmap(bitmap, fileName).getPath();
            }
            // The bitmap is recycled once saved and must not be used after this point.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        Uri uri = null;
        if (data.getData() != null) {
            uri = data.getData();
        }

        if (uri != null) {
            // Replaces any path from the saved bitmap; an unresolved Uri gives "" here.
            path = PhotoUtil.getPathFromUri(uri);
            if (TextUtils.isEmpty(path)) {
                String uriPath = uri.toString();
                // 编码过的uri，取出图片id后按媒体库地址重新查询
                if (!TextUtils.isEmpty(uriPath) && uriPath.contains("%")) {
                    String type = "image:";
                    String filePath = uri.getPath();
                    if (!StringUtil.isEmpty(filePath) && filePath.contains(type)) {
                        int index = filePath.indexOf(type);
                        String temp = filePath.substring(index + type.length(), filePath.length());
                        String queryPath = "content://media/external/images/media/" + temp;
                        uri = Uri.parse(queryPath);
                        path = PhotoUtil.getPathFromUri(uri);
                    }
                }
            }
        }
        // Last fallback; returns null when the Intent has no data string.
        if (TextUtils.isEmpty(path)) {
            path = data.getDataString();
            if (path != null && path.startsWith("file://")) {
                path = path.replace("file://", "");
            }
        }

        MethodBeat.o(1035);
        return path;
    }

    /**
     * Returns "" when the cursor is null or on any exception; an empty cursor makes getString
     * throw, which the catch logs and turns into "". loadInBackground runs on the calling thread.
     */
    private static String getPathFromUri(Uri uri) {
        MethodBeat.i(1036);
        String path = "";
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(ContextUtil.get(), uri, projection, null, null, null);
            Cursor cursor = loader.loadInBackground();
            if (null != cursor) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                path = cursor.getString(column_index);
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("PhotoUtil", "获取文件路径异常:" + e);
        }
        MethodBeat.o(1036);
        return path;
    }
}
