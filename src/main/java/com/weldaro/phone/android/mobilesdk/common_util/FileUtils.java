/*
 * File helpers built around external storage's "dwd_photo" folder: finding it and a temp
 * subfolder, saving bitmaps there, listing and deleting recursively, renaming without collisions,
 * mapping content and document URIs to filesystem paths, and copying bundled assets. renameFile
 * chains getParentPath, listFilesRecursive, uniqueFileName and joinPath to choose a free target
 * name. Most methods print or swallow exceptions and report failure through null, false or ""
 * instead of throwing.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class FileUtils {
    /**
     * Set once when the class loads, with a trailing slash, and used by saveBitmap; unlike
     * getExternalPhotoDir, it is computed without checking whether storage is mounted.
     */
    public static String photoDir;

    static {
        MethodBeat.i(43031);
        photoDir = Environment.getExternalStorageDirectory() + "/dwd_photo/";
        MethodBeat.o(43031);
    }

    public static String getTempDir() {
        MethodBeat.i(43006);
        // getExternalPhotoDir returns null when storage is not mounted, and that case yields "".
        String dir = getExternalPhotoDir();
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(new StringBuilder(String.valueOf(dir)).append(File.separator).append("tmp").toString());
            if (!file.exists()) {
                // The result of mkdirs is ignored, so callers get the path whether or not the
                // folder could be created.
                file.mkdirs();
            }
            dir = file.getAbsolutePath();
            MethodBeat.o(43006);
            return dir;
        }
        MethodBeat.o(43006);
        return "";
    }

    public static final String getExternalPhotoDir() {
        MethodBeat.i(43007);
        String sdcardStatus = null;
        try {
            sdcardStatus = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // "mounted" is the value of Environment.MEDIA_MOUNTED. Any other state, or null after the
        // caught exception, yields null. The returned path has no trailing separator.
        if ("mounted".equals(sdcardStatus)) {
            String dir = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append(File.separator).append("dwd_photo").toString();
            MethodBeat.o(43007);
            return dir;
        }
        MethodBeat.o(43007);
        return null;
    }

    /**
     * Writes JPEG at quality 100 into photoDir (made if missing), replacing any existing file. Errors are only
     * printed, and the File is returned either way.
     */
    public static File saveBitmap(Bitmap bitmap, String pathName) {
        MethodBeat.i(43008);
        File file = new File(photoDir, pathName);
        try {
            file.getParentFile().mkdirs();
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(43008);
        return file;
    }

    public static void deletePath(String path) {
        MethodBeat.i(43011);
        try {
            File file = new File(path);
            // A path that does not exist is a no-op, and deletion errors are printed, not thrown.
            if (file.exists()) {
                deleteRecursively(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(43011);
    }

    /**
     * Works depth-first, deleting children before their directory. The first child that fails
     * stops the walk and returns false, leaving later siblings and the directory in place; if
     * list() returns null, the exception is caught and false is returned.
     */
    public static boolean deleteRecursively(File path) {
        boolean deleted = false;
        MethodBeat.i(43014);
        try {
            if (path.isDirectory()) {
                String[] pathFiles = path.list();
                int i = 0;
                while (i < pathFiles.length) {
                    if (deleteRecursively(new File(path, pathFiles[i]))) {
                        i++;
                    } else {
                        MethodBeat.o(43014);
                        return deleted;
                    }
                }
            }
            // For a plain file this delete is the only step.
            deleted = path.delete();
            MethodBeat.o(43014);
            return deleted;
        } catch (Exception e) {
            MethodBeat.o(43014);
            return deleted;
        }
    }

    public static boolean fileExists(String folder, String fileName) {
        MethodBeat.i(43015);
        try {
            File file = new File(folder, fileName);
            if (file.exists()) {
                MethodBeat.o(43015);
                return true;
            }
            MethodBeat.o(43015);
            return false;
        } catch (Exception e) {
            MethodBeat.o(43015);
            return false;
        }
    }

    /**
     * Adds the absolute paths of non-directory entries only, descending into subdirectories;
     * directories themselves are not listed. The passed list is filled and returned, so repeated
     * calls accumulate. A path that is a file, or a folder whose listFiles returns null, adds
     * nothing.
     */
    public static ArrayList<String> listFilesRecursive(ArrayList<String> files, File path) {
        MethodBeat.i(43017);
        if (path.isDirectory()) {
            File[] array = path.listFiles();
            if (array != null) {
                int size = array.length;
                for (int i = 0; i < size; i++) {
                    if (array[i].isDirectory()) {
                        listFilesRecursive(files, array[i]);
                    } else {
                        files.add(array[i].getAbsolutePath());
                    }
                }
            }
        }
        MethodBeat.o(43017);
        return files;
    }

    /**
     * The filter is applied at every level, to directories as well, so a directory it rejects is
     * neither listed nor entered.
     */
    public static ArrayList<String> listFilesRecursiveWithFilter(ArrayList<String> files, File path, FileFilter filter) {
        MethodBeat.i(43018);
        if (path.isDirectory()) {
            File[] array = path.listFiles(filter);
            if (array != null) {
                int size = array.length;
                for (int i = 0; i < size; i++) {
                    if (array[i].isDirectory()) {
                        listFilesRecursiveWithFilter(files, array[i], filter);
                    } else {
                        files.add(array[i].getAbsolutePath());
                    }
                }
            }
        }
        MethodBeat.o(43018);
        return files;
    }

    /**
     * Splits on the last '/' rather than File.separator: "/a/b.txt" gives "/a", "/x" gives "", and
     * a name with no slash gives "".
     */
    public static String getParentPath(String path) {
        MethodBeat.i(43020);
        if (TextUtils.isEmpty(path)) {
            MethodBeat.o(43020);
            return "";
        }
        String result = "";
        int index = path.lastIndexOf('/');
        if (index != -1) {
            result = path.substring(0, index);
        }
        MethodBeat.o(43020);
        return result;
    }

    /**
     * An empty path1 yields null and an empty path2 yields path1 unchanged. A separator is
     * inserted only when neither side already has one at the join: "a" and "b" give "a/b", and
     * "a/" and "b" give "a/b".
     */
    public static String joinPath(String path1, String path2) {
        MethodBeat.i(43021);
        if (TextUtils.isEmpty(path1)) {
            MethodBeat.o(43021);
            return null;
        } else if (TextUtils.isEmpty(path2)) {
            MethodBeat.o(43021);
            return path1;
        } else {
            StringBuffer s = new StringBuffer();
            if (path1.endsWith(File.separator) || path2.startsWith(File.separator)) {
                s.append(path1).append(path2);
            } else {
                s.append(path1).append(File.separator).append(path2);
            }
            String joined = s.toString();
            MethodBeat.o(43021);
            return joined;
        }
    }

    public static boolean renameFile(File src, String newName) {
        MethodBeat.i(43022);
        if (src == null || TextUtils.isEmpty(newName)) {
            MethodBeat.o(43022);
            return false;
        } else if (TextUtils.equals(src.getName(), newName)) {
            MethodBeat.o(43022);
            return true;
        } else {
            String parentPath = getParentPath(src.getAbsolutePath());
            ArrayList<String> files = new ArrayList<>();
            // The whole tree under the parent is listed, but only entries equal to the parent path
            // plus a candidate name affect uniqueFileName.
            listFilesRecursive(files, new File(parentPath));
            File toFile = new File(joinPath(parentPath, uniqueFileName(files, parentPath, newName)));
            // renameTo's result is returned directly, so false means the file was not moved.
            boolean result = src.renameTo(toFile);
            MethodBeat.o(43022);
            return result;
        }
    }

    /**
     * Always returns a two-element array, with both parts null when there is no dot. It splits at
     * the last dot and keeps the dot with the extension: "a.tar.gz" gives "a.tar" and ".gz".
     */
    public static String[] splitExtension(String path) {
        MethodBeat.i(43023);
        String[] strs = new String[2];
        if (!TextUtils.isEmpty(path) && path.contains(".")) {
            int i = path.lastIndexOf(".");
            strs[0] = path.substring(0, i);
            strs[1] = path.substring(i);
        }
        MethodBeat.o(43023);
        return strs;
    }

    // Adds "_1" or increments a trailing numeric "_n" until the name is not taken in the folder
    public static String uniqueFileName(ArrayList<String> fileList, String dstFolder, String fileName) {
        MethodBeat.i(43024);
        // An empty folder or name is returned unchanged, as is any name whose joined path is not
        // already in fileList.
        if (TextUtils.isEmpty(dstFolder) || TextUtils.isEmpty(fileName)) {
            MethodBeat.o(43024);
            return fileName;
        } else if (fileList.contains(joinPath(dstFolder, fileName))) {
            String[] strs = splitExtension(fileName);
            if (strs == null || strs.length < 2) {
                MethodBeat.o(43024);
                return null;
            }
            // A name without a dot has null parts, so the whole name becomes the base and the
            // extension is empty: "README" becomes "README_1".
            String name = strs[0] != null ? strs[0] : fileName;
            String extension = strs[1] != null ? strs[1] : "";
            String suffix = null;
            String regex = "[0-9]+";
            if (name.contains("_")) {
                // Only the text after the last underscore is examined: if "photo_1.jpg" is taken
                // the result is "photo_2.jpg", while if "my_pic.jpg" is taken it is
                // "my_pic_1.jpg".
                String[] names = name.split("_");
                String num = names[names.length - 1];
                while (num.contains("_")) {
                    names = num.split("_");
                    num = names[names.length - 1];
                }
                if (num.matches(regex)) {
                    try {
                        // A numeric part too large for an int makes parseInt throw, and null is
                        // returned.
                        int number = Integer.parseInt(num) + 1;
                        int i = name.lastIndexOf("_");
                        if (i != -1) {
                            suffix = name.substring(0, i + 1) + String.valueOf(number);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MethodBeat.o(43024);
                        return null;
                    }
                } else {
                    suffix = new StringBuilder(String.valueOf(name)).append("_").append(1).toString();
                }
                suffix = uniqueFileName(fileList, dstFolder, new StringBuilder(String.valueOf(suffix)).append(extension).toString());
                MethodBeat.o(43024);
                return suffix;
            }
            // With no underscore the base gets "_1", and recursion checks each candidate in turn:
            // with "photo.jpg", "photo_1.jpg" and "photo_2.jpg" all taken, the result is
            // "photo_3.jpg".
            suffix = new StringBuilder(String.valueOf(name)).append("_").append(1).toString();
            suffix = uniqueFileName(fileList, dstFolder, new StringBuilder(String.valueOf(suffix)).append(extension).toString());
            MethodBeat.o(43024);
            return suffix;
        } else {
            MethodBeat.o(43024);
            return fileName;
        }
    }

    /**
     * Each of these three checks compares the URI's authority exactly with a fixed provider name,
     * and a null authority does not match.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        MethodBeat.i(43025);
        boolean matches = "com.android.externalstorage.documents".equals(uri.getAuthority());
        MethodBeat.o(43025);
        return matches;
    }

    public static boolean isDownloadsDocument(Uri uri) {
        MethodBeat.i(43026);
        boolean matches = "com.android.providers.downloads.documents".equals(uri.getAuthority());
        MethodBeat.o(43026);
        return matches;
    }

    public static boolean isMediaDocument(Uri uri) {
        MethodBeat.i(43027);
        boolean matches = "com.android.providers.media.documents".equals(uri.getAuthority());
        MethodBeat.o(43027);
        return matches;
    }

    /**
     * Reads the "_data" column of the first matching row; a null cursor or no rows gives null. If
     * the column is missing, getColumnIndexOrThrow's IllegalArgumentException reaches the caller.
     * The finally block closes the cursor on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        MethodBeat.i(43028);
        Cursor cursor = null;
        String[] projection = new String[]{"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            MethodBeat.o(43028);
        }
    }

    @SuppressLint({"NewApi"})
    public static String getFilePath(Context context, Uri uri) {
        MethodBeat.i(43029);
        // Document URIs on API 19 and above are resolved by provider. A document URI from any
        // other provider, or from a non-primary storage volume, reaches the final null instead of
        // the content branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // An id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage root plus "/DCIM/a.jpg".
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    String path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory())).append("/").append(split[1]).toString();
                    MethodBeat.o(43029);
                    return path;
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A document id that does not parse as a long yields null.
                long docId;
                try {
                    docId = Long.valueOf(id).longValue();
                } catch (NumberFormatException e) {
                    MethodBeat.o(43029);
                    return null;
                }
                // The numeric id is appended to the public downloads URI, and that row's _data is
                // read.
                String dataColumn = getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), docId), null, null);
                MethodBeat.o(43029);
                return dataColumn;
            } else if (isMediaDocument(uri)) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                Uri contentUri = null;
                // Types other than image, video and audio leave contentUri null and yield null.
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    MethodBeat.o(43029);
                    return null;
                }
                // An id such as "image:42" queries the images table for _id 42.
                String dataColumn = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                MethodBeat.o(43029);
                return dataColumn;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            String dataColumn = getDataColumn(context, uri, null, null);
            MethodBeat.o(43029);
            return dataColumn;
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already carries the filesystem path.
            String path = uri.getPath();
            MethodBeat.o(43029);
            return path;
        }
        MethodBeat.o(43029);
        return null;
    }

    /**
     * Copies an asset path to newPath under the app's external files directory when storage is
     * mounted, or its internal files directory otherwise, checking storage again at each level. A
     * path that lists entries is treated as a folder: the folder is created and each child is
     * copied recursively. A path that lists nothing is copied as a file in 1024-byte chunks, so an
     * empty asset folder also ends up here and fails to open, and the error is printed.
     */
    public static void copyAssets(Context context, String oldPath, String newPath) {
        MethodBeat.i(43030);
        try {
            String[] fileNames = context.getAssets().list(oldPath);
            File file;
            InputStream is;
            FileOutputStream fos;
            byte[] buffer;
            int byteCount;
            String childAssetPath;
            StringBuilder childTarget;
            if (fileNames.length > 0) {
                if (Environment.getExternalStorageState().equals("mounted")) {
                    file = new File(context.getExternalFilesDir(null), newPath);
                } else {
                    file = new File(context.getFilesDir(), newPath);
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
                for (String fileName : fileNames) {
                    // At the asset root oldPath is "", so child asset paths are built without a
                    // leading separator.
                    if (!oldPath.equals("")) {
                        childAssetPath = oldPath + File.separator + fileName;
                        childTarget = new StringBuilder(String.valueOf(newPath)).append(File.separator);
                        copyAssets(context, childAssetPath, childTarget.append(fileName).toString());
                    } else {
                        childAssetPath = fileName;
                        childTarget = new StringBuilder(String.valueOf(newPath)).append(File.separator);
                        copyAssets(context, childAssetPath, childTarget.append(fileName).toString());
                    }
                }
            } else {
                if (Environment.getExternalStorageState().equals("mounted")) {
                    file = new File(context.getExternalFilesDir(null), newPath);
                } else {
                    file = new File(context.getFilesDir(), newPath);
                }
                is = context.getAssets().open(oldPath);
                // Opening the stream overwrites any existing file at the target.
                fos = new FileOutputStream(file);
                buffer = new byte[1024];
                while (true) {
                    byteCount = is.read(buffer);
                    if (byteCount != -1) {
                        fos.write(buffer, 0, byteCount);
                    } else {
                        fos.flush();
                        is.close();
                        fos.close();
                        MethodBeat.o(43030);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(43030);
    }
}
