/*
 * Starts UpdateDialog with the check answer under the key "check_update_result"; the dialog screen
 * must read that same key.
 */
package com.selraro.merchant.model.biz.update.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selraro.merchant.dialog.UpdateDialog;
import com.selraro.merchant.model.base.spec.net.receivepack.CheckUpdateResult;

/**
 * Offers a found update to the user, in the update dialog.
 */
public class UpdateManager {
    private static final UpdateManager instance = new UpdateManager();

    public static UpdateManager getInstance() {
        return instance;
    }

    public void showUpdate(Context context, CheckUpdateResult result) {
        Intent intent = new Intent(context, UpdateDialog.class);
        intent.putExtra("check_update_result", result);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application or a service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
