/*
 * Shows a blocking, activity-based dialog whose title, message and buttons come from the starting
 * intent. onCreate reads NOTIFY_CONTENT, NOTIFY_TITLE and APP_DIALOG_TYPE, then setupViews wires
 * the buttons for the chosen type: some open location or network settings, others close the dialog
 * or call BaseApplication's exit. After the location settings page returns, onActivityResult
 * closes the dialog once GPS reports enabled. The back key is ignored, so the buttons and that GPS
 * check are the only ways it closes.
 */
package com.selraro.merchant.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.app.BaseApplication;
import com.weldaro.phone.android.mobilesdk.common_util.NetworkUtils;
import com.weldaro.phone.android.mobilesdk.common_util.PhoneUtils;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

public class AppDialog extends BaseActivity {

    /**
     * Selects the button setup in setupViews; it defaults to 0 when the extra is missing, which
     * matches no case.
     */
    private int dialogType;
    private String title;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5384);
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViews, since every findViewById there would otherwise
        // return null.
        setContentView(2131427463);
        content = getIntent().getStringExtra("NOTIFY_CONTENT");
        dialogType = getIntent().getIntExtra("APP_DIALOG_TYPE", 0);
        title = getIntent().getStringExtra("NOTIFY_TITLE");
        // The extras are read first because setupViews uses all three fields right away.
        setupViews();
        MethodBeat.o(5384);
    }

    private void setupViews() {
        MethodBeat.i(5385);
        TextView tvContent = findViewById(R.id.content);
        TextView tvCancel = findViewById(R.id.cancel);
        TextView tvOk = findViewById(R.id.ok);
        TextView tvTitle = findViewById(R.id.title);
        View line = findViewById(R.id.line);
        tvContent.setText(content);

        // A null or empty title hides the title view entirely instead of leaving a blank row.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Types 1 and 3 keep two buttons where cancel exits the app; types 2 and 5 hide cancel and
        // the divider and restyle ok as the lone button; any other type sets no text or listener
        // on either button.
        switch (dialogType) {
            case 1:
                tvOk.setText(getString(2131689857));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5487);
                        // Location source settings are tried first; if no activity handles that
                        // action the start throws, the same intent is retried with the general
                        // settings action, and a second failure is swallowed so the dialog simply
                        // stays.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        try {
                            // Request code 10038 ties this launch to the check in
                            // onActivityResult.
                            startActivityForResult(intent, 10038);
                        } catch (Exception e) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                startActivityForResult(intent, 10038);
                            } catch (Exception ignored) {
                            }
                        }
                        MethodBeat.o(5487);
                    }
                });
                tvCancel.setText(getString(2131690337));
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5449);
                        BaseApplication.getInstance().exit();
                        MethodBeat.o(5449);
                    }
                });
                break;
            case 3:
                tvOk.setText(getString(2131689965));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5415);
                        // Network settings are opened with the application context, and the dialog
                        // finishes straight away instead of waiting for a result.
                        NetworkUtils.openNetworkSettings(getApplicationContext());
                        finish();
                        MethodBeat.o(5415);
                    }
                });
                tvCancel.setText(getString(2131690337));
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5455);
                        BaseApplication.getInstance().exit();
                        MethodBeat.o(5455);
                    }
                });
                break;
            // Type 2 is informational: its single button only closes this dialog.
            case 2:
                tvCancel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                tvOk.setBackgroundResource(2131230993);
                tvOk.setText(getString(2131690367));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5477);
                        finish();
                        MethodBeat.o(5477);
                    }
                });
                break;
            // Type 5 offers no way to continue: its single button exits the app.
            case 5:
                tvCancel.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                tvOk.setBackgroundResource(2131230993);
                tvOk.setText(getString(2131689566));
                tvOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodBeat.i(5398);
                        BaseApplication.getInstance().exit();
                        MethodBeat.o(5398);
                    }
                });
                break;
        }
        MethodBeat.o(5385);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(5386);
        // Only a return from the settings page launched with 10038 is checked; if GPS is still off
        // the dialog stays, so the user must try again or cancel.
        if (requestCode == 10038) {
            if (PhoneUtils.isGpsEnabled(this)) { //从GPS设置页返回且GPS已开启时关闭自己
                finish();
            }
        }
        MethodBeat.o(5386);
    }

    /**
     * Left empty without calling super, so the back key does not finish this dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
