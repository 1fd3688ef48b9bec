/*
 * Helpers for the AMap SDK. They convert search-service LatLonPoint coordinates to map LatLng
 * values, one at a time or as a list. They also copy a bundled asset tree into the app's files
 * area and switch a map to a custom style file found there. copyAssets and applyCustomMapStyle
 * pick the same root: external files when storage is mounted, internal files otherwise. A style
 * copied in is therefore later found by name.
 */
package com.selraro.merchant.map;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AMapUtil
 * @Description: 高德地图 工具类
 */
public class AMapUtil {
    public static int bufferSize = 2048;

    /**
     * 把LatLonPoint对象转化为LatLon对象
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        MethodBeat.i(5668);
        // Copies latitude, then longitude, into a new map-side point; a null argument throws here.
        LatLng LatLngPoint = new LatLng(latLonPoint.getLatitude(),
                latLonPoint.getLongitude());
        MethodBeat.o(5668);
        return LatLngPoint;
    }

    /**
     * 把集合体的LatLonPoint转化为集合体的LatLon
     */
    public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> shapeList) {
        MethodBeat.i(5669);
        // The result keeps input order with one LatLng per point; an empty input list gives an
        // empty result.
        ArrayList<LatLng> LatLngList = new ArrayList<LatLng>();
        for (LatLonPoint latLonPoint : shapeList) {
            LatLngList.add(toLatLng(latLonPoint));
        }
        MethodBeat.o(5669);
        return LatLngList;
    }

    /**
     * Recursively mirrors asset path oldPath to newPath under the chosen files root. Each
     * recursive call has its own try, so one failing entry is printed and skipped while its
     * siblings still copy.
     */
    public static void copyAssets(Context context, String oldPath,
                                  String newPath) {
        MethodBeat.i(5671);
        try {
            String[] fileNames = context.getAssets().list(oldPath);
            // AssetManager.list returns child names for a directory and an empty array otherwise,
            // so an empty array is treated as a single file to open.
            if (fileNames.length > 0) {// 如果是目录
                File file;
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    file = new File(context.getExternalFilesDir(null), newPath);
                } else {
                    file = new File(context.getFilesDir(), newPath);
                }

                if (!file.exists()) {
                    file.mkdirs();
                }

                for (String fileName : fileNames) {
                    // At the asset root oldPath is empty, so the child path is the bare name
                    // rather than one starting with a separator. newPath keeps its separator: ""
                    // and "x" give "/x", which new File(root, "/x") resolves to root/x.
                    if (!TextUtils.equals(oldPath, "")) {
                        copyAssets(context, oldPath + File.separator + fileName,
                                newPath + File.separator + fileName);
                    } else {
                        copyAssets(context, fileName, newPath + File.separator
                                + fileName);
                    }
                }
            } else {// 如果是文件
                InputStream is = context.getAssets().open(oldPath);
                File file;
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    file = new File(context.getExternalFilesDir(null), newPath);
                } else {
                    file = new File(context.getFilesDir(), newPath);
                }
                // Overwrites any existing file at the target; its parent directory was made by the
                // directory branch before the children were visited.
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {// 循环从输入流读取buffer字节
                    fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
                }
                fos.flush();// 刷新缓冲区
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(5671);
    }

    /** 替换地图样式 **/
    public static void applyCustomMapStyle(Context context, @NonNull AMap aMap) {
        MethodBeat.i(5673);
        try {
            File mapStyle;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                mapStyle = new File(context.getExternalFilesDir(null),
                        "gaodeMapStyle.data");
            } else {
                mapStyle = new File(context.getFilesDir(), "gaodeMapStyle.data");
            }
            // Nothing changes when the style file is absent, and any SDK exception is swallowed,
            // so the default map style stays.
            if (mapStyle.exists()) {
                aMap.setCustomMapStylePath(mapStyle.getAbsolutePath());
                aMap.setMapCustomEnable(true);
            }
        } catch (Exception ex) {

        } finally {
            MethodBeat.o(5673);
        }
    }

}
