/*
 * An Activity shown as a prompt whose two buttons both lead to onClick. The settings button first
 * launches a system settings page for this package. Either button then finishes the activity.
 */
package com.selraro.merchant.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.selraro.merchant.R;

/**
 * Asks for the right to draw over other apps (the fast-order floating window needs it): "go to settings"
 * opens the system page for this app, "cancel" closes the prompt.
 */
public class PermissionDialog extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission);
        findViewById(R.id.permission_setting).setOnClickListener(this);
        findViewById(R.id.permission_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.permission_setting) {
            Intent intent;
            // From API 23 (M) there is a separate settings page for drawing over other apps, keyed
            // by package. Older releases lack that action, so the app's general details page opens
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
            } else {
                intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:" + getPackageName()));
            }
            startActivity(intent);
        }
        // Runs for both buttons, so the prompt closes whether or not settings were opened.
        finish();
    }
}
