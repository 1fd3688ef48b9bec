/*
 * Stand-in for the config provider content://com.weldaro.provider.config/, which belongs to another
 * program on the device. It answers the base URLs the app reads through SettingsUtil
 * (shop_server_url, shop_h5_server_url, errand_server_url, and oss_endpoint for the OSS uploads)
 * with the address of the running stand-in server, and the take-out platforms' servers that the
 * fast-order classes read (eleme_server_url, woyou_server_url) with paths on it. Not in the manifest: the start and the tests register it.
 */
package standin.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import standin.backend.StandInServer;

public class ConfigProvider extends ContentProvider {

    public static final String AUTHORITY = "com.weldaro.provider.config";
    private static final String[] KEYS = {"shop_server_url", "shop_h5_server_url", "errand_server_url", "oss_endpoint",
            "eleme_server_url", "woyou_server_url"};

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * One row (name, url, value) per setting asked for: the key is the last path segment, a
     * selection argument, or named in the selection; with none of them, every setting.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"name", "url", "value"});
        StandInServer server = StandInServer.current();
        if (server == null) {
            return cursor;
        }
        String asked = uri.getLastPathSegment();
        for (String key : KEYS) {
            boolean named = key.equals(asked) || (selection != null && selection.contains(key));
            if (selectionArgs != null) {
                for (String arg : selectionArgs) {
                    named |= key.equals(arg);
                }
            }
            boolean unnamed = asked == null && selection == null && selectionArgs == null;
            if (named || unnamed) {
                // the take-out platforms' servers (fast order) answer under their own path
                String url = key.equals("eleme_server_url") ? server.url() + "eleme"
                        : key.equals("woyou_server_url") ? server.url() + "woyou" : server.url();
                cursor.addRow(new Object[]{key, url, url});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
