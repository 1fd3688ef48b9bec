/*
 * Keeps one shared engine for notification handling: saveForceReadNotify writes a forced-read
 * notice into the NotifyShared preferences, and showForceReadNotify later reads the same keys back
 * to open WebRedirectActivity. The save must therefore come before the show, or there is nothing
 * to display. showProtocolDialog is static and opens the protocol page one second later, but only
 * when a stored flag asks for it. getUnreadNotifyIds turns a notification list into a comma-joined
 * string of ids.
 */
package com.selraro.merchant.model.engine.busi.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.app.WebRedirectActivity;
import com.selraro.merchant.model.base.pub.shared.NotifyShared;
import com.selraro.merchant.model.base.pub.shared.UrlShared;
import com.selraro.merchant.model.base.spec.beans.NotifyForceRead;
import com.selraro.merchant.model.result.NotifyItem;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

public class NotifyEngine {
    private static NotifyEngine instance;

    /**
     * Checks for null, then takes the class lock and checks again before creating the instance, so
     * later calls return the same object.
     */
    public static NotifyEngine getInstance() {
        MethodBeat.i(5803);
        if (instance == null) {
            synchronized (NotifyEngine.class) {
                if (instance == null) {
                    instance = new NotifyEngine();
                }
            }
        }
        NotifyEngine notifyEngine = instance;
        MethodBeat.o(5803);
        return notifyEngine;
    }

    /**
     * 保存强制阅读的通知
     */
    public void saveForceReadNotify(Context context, NotifyForceRead notifyForceRead) {
        MethodBeat.i(5804);
        if (notifyForceRead == null) {
            MethodBeat.o(5804);
            return;
        }
        SharedPreferences.Editor edit = NotifyShared.getEditor(context);
        edit.putString("force_read_notify_id", notifyForceRead.getNotifyId());
        edit.putString("force_read_notify_title", notifyForceRead.getNotifyTitle());
        edit.putString("force_read_notify_url", notifyForceRead.getNotifyUrl());
        edit.putInt("force_read_notify_mode", notifyForceRead.notifyMode);
        edit.putString("force_read_notify_image_url", notifyForceRead.notifyImageUrl);
        // apply() commits the edit in the background without blocking the caller.
        edit.apply();
        MethodBeat.o(5804);
    }

    public void showForceReadNotify(Context context) {
        MethodBeat.i(5805);
        SharedPreferences sharedPreferences = NotifyShared.getPreferences(context);
        // The default of "0" stands for no saved notice, and the check below treats it like an
        // empty id.
        String notifyId = sharedPreferences.getString("force_read_notify_id", "0");
        String title = sharedPreferences.getString("force_read_notify_title", "示例配送");
        String url = sharedPreferences.getString("force_read_notify_url", "");
        sharedPreferences.getInt("force_read_notify_mode", 1);
        String imageUrl = sharedPreferences.getString("force_read_notify_image_url", "");
        if (TextUtils.isEmpty(notifyId) || TextUtils.equals(notifyId, "0")) {
            MethodBeat.o(5805);
            return;
        }
        // Opens the image variant of the redirect screen with the saved url, title, image url and
        // id; the stored keys are not removed here, so each call opens it again while they remain.
        context.startActivity(WebRedirectActivity.createImageIntent(context, url, title, imageUrl, notifyId));
        MethodBeat.o(5805);
    }

    public static void showProtocolDialog(final Context context) {
        MethodBeat.i(5806);
        // Does nothing unless the stored key_is_force_shop_rule_update flag is true and
        // AccountCookies.isUserTypeOne() is false.
        if (!ShareStoreHelper.getBoolean(context, "key_is_force_shop_rule_update") || AccountCookies.isUserTypeOne()) {
            MethodBeat.o(5806);
        } else {
            // A Handler built with no arguments posts to the calling thread's Looper, so this must
            // run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MethodBeat.i(5802);
                    if (context == null) {
                        MethodBeat.o(5802);
                        return;
                    }
                    // Appends ?type=dialog to the URL stored under raytheonProtocolView before
                    // opening it.
                    context.startActivity(WebRedirectActivity.createIntent(context, UrlShared.getUrl(context, "raytheonProtocolView") + "?type=dialog", "协议名称", 1));
                    MethodBeat.o(5802);
                }
            }, 1000);
            MethodBeat.o(5806);
        }
    }

    public String getUnreadNotifyIds(List<NotifyItem> list) {
        MethodBeat.i(5807);
        StringBuilder sb = new StringBuilder();
        // The list must not be null, and an empty list yields an empty string. Example: ids 3, 5
        // and 8 with status 0, 1 and 0 give "3,8,", with a comma after each id.
        for (NotifyItem item : list) {
            if (item.status == 0) {
                sb.append(item.id + ",");
            }
        }
        String ids = sb.toString();
        MethodBeat.o(5807);
        return ids;
    }
}
