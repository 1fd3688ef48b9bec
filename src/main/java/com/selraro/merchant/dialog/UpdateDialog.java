/*
 * Shows an update prompt as an activity, driven by a CheckUpdateResult read from the intent extra
 * "check_update_result", and lets the user either install an APK that is already on disk or start
 * a download. onCreate picks the forced or optional presentation, and both of those set apkFile
 * and apkReady from AppEngine.getApkFile. installOrDownload and cancelUpdate later read those
 * fields together with updateResult. A forced update hides the close icon and makes cancelUpdate
 * refuse, so the back key is swallowed. An optional update can be closed, which logs an event,
 * posts a cancel event and may start a background download when on Wi-Fi.
 */
package com.selraro.merchant.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.common.ProgressDialog;
import com.selraro.merchant.event.CheckUpdateEvent;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.manager.SpiderLogAgent;
import com.selraro.merchant.manager.WifiAndGpsOperation;
import com.selraro.merchant.model.base.spec.mob.LogEvent;
import com.selraro.merchant.model.base.spec.net.receivepack.CheckUpdateResult;
import com.selraro.merchant.model.engine.busi.app.AppEngine;
import com.selraro.merchant.service.NetworkType;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 更新提示
 */
public class UpdateDialog extends BaseActivity {
    /**
     * Filled in by UpdateDialog_ViewBinding from the ids title, tips, update_btn, close_icon and
     * full_line.
     */
    @BindView
    TextView titleView;
    @BindView
    TextView contentView;
    @BindView
    ImageView updateButtonView;
    @BindView
    View closeIconView;
    @BindView
    View lineView;

    /**
     * Set once in onCreate and dereferenced by every later handler; onCreate finishes the activity
     * when it is null or reports no update needed.
     */
    private CheckUpdateResult updateResult;
    /**
     * Non-null only when AppEngine.getApkFile found a file for the result's url, version and MD5;
     * installOrDownload also checks that it still exists before installing it.
     */
    private File apkFile;
    /**
     * Mirrors whether apkFile was non-null when the prompt was shown; it selects install over
     * download in installOrDownload and suppresses the background download in cancelUpdate.
     */
    boolean apkReady = false;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5494);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_update_panel);
        ButterKnife.bind(this);

        // Each early return calls MethodBeat.o itself so every MethodBeat.i in this method stays
        // paired with an exit call.
        updateResult = getIntent().getParcelableExtra("check_update_result");
        if (updateResult == null) {
            finish();
            MethodBeat.o(5494);
            return;
        }

        if (!updateResult.isNeedUpdate()) {
            finish();
            MethodBeat.o(5494);
            return;
        }

        // The forced flag decides whether the user can dismiss the prompt at all.
        if (updateResult.isForceUpdate()) {
            showForceUpdate(updateResult);
        } else {
            showOptionalUpdate(updateResult);
        }
        MethodBeat.o(5494);
    }

    private void showForceUpdate(final CheckUpdateResult updateResult) {
        MethodBeat.i(5495);
        // When latestVersion or tips is empty, the layout's default text stays in place.
        if (!TextUtils.isEmpty(updateResult.latestVersion)) {
            titleView.setText(getString(R.string.check_update_same_title, updateResult.latestVersion));
        }
        if (!TextUtils.isEmpty(updateResult.tips)) {
            contentView.setText(updateResult.tips);
        }

        // Hiding the close icon and divider leaves the update button as the only control.
        closeIconView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        updateButtonView.setImageResource(R.drawable.icon_update_operation);

        // A non-null file means a matching APK is already available, so the button shows
        // icon_upgrade (install) instead of icon_update_operation (download); this overrides the
        // icon set just above.
        apkFile = AppEngine.getApkFile(this, updateResult.url,
                updateResult.latestVersion, updateResult.apkMd5);
        if (apkFile != null) {
            updateButtonView.setImageResource(R.drawable.icon_upgrade);
            apkReady = true;
        } else {
            updateButtonView.setImageResource(R.drawable.icon_update_operation);
            apkReady = false;
        }
        MethodBeat.o(5495);
    }

    @SuppressWarnings("ConstantConditions")
    private void showOptionalUpdate(final CheckUpdateResult updateResult) {
        MethodBeat.i(5496);
        if (!TextUtils.isEmpty(updateResult.latestVersion)) {
            titleView.setText(getString(R.string.check_update_same_title, updateResult.latestVersion));
        }
        if (!TextUtils.isEmpty(updateResult.tips)) {
            contentView.setText(updateResult.tips);
        }

        // The popup display is logged only on this optional path.
        SpiderLogAgent.reportLogEvent(LogEvent.UPDATE_NONESSENTIAL_POPUP);

        // The same lookup as the forced path; the close icon and divider are shown here so
        // cancelUpdate can be reached.
        apkFile = AppEngine.getApkFile(this, updateResult.url,
                updateResult.latestVersion, updateResult.apkMd5);

        closeIconView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);

        if (apkFile != null) {
            updateButtonView.setImageResource(R.drawable.icon_upgrade);
            apkReady = true;
        } else {
            apkReady = false;
            updateButtonView.setImageResource(R.drawable.icon_update_operation);
        }
        MethodBeat.o(5496);
    }

    @SuppressWarnings("ConstantConditions")
    private void installOrDownload() {
        MethodBeat.i(5497);
        // Install is chosen only when the file was found at display time and is still on disk;
        // otherwise control falls to the download branch.
        if (apkReady && apkFile != null && apkFile.exists()) {
            if(!updateResult.isForceUpdate()){
                SpiderLogAgent.reportLogEvent(LogEvent.UPDATE_NONESSENTIAL_POPUP_WITHOUT_FLOW_CLICK);
            }

            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                final Uri contentUri = FileProvider.getUriForFile(
                        this, "com.selraro.merchant.fileProvider", apkFile);
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(installIntent);
        } else {
            // The download branch starts the update service with the flag set to true, whereas
            // cancelUpdate passes false.
            AppEngine.startUpdateService(this, updateResult.url, NetworkType.All, true,
                    updateResult.latestVersion, updateResult.updateType);

            // A forced update opens ProgressDialog on top and leaves this prompt open; an optional
            // one toasts, closes the prompt and posts CHECK_UPDATE_DOWNLOADING.
            if (updateResult.isForceUpdate()) {
                Intent intent = new Intent();
                intent.setClass(this, ProgressDialog.class);
                startActivity(intent);
            } else {
                if (updateResult.isNeedUpdate()) {
                    SpiderLogAgent.reportLogEvent(LogEvent.UPDATE_NONESSENTIAL_POPUP_IMMEDIATELY);
                }
                toast(getString(R.string.update_download_notice));
                finish();
                EventBus.getDefault().post(new CheckUpdateEvent(EventEnum.CHECK_UPDATE_DOWNLOADING));
            }
        }
        MethodBeat.o(5497);
    }

    /**
     * Returns false and does nothing for a forced update, which onKeyDown uses to block the back
     * key. Otherwise it closes the prompt, logs the close, posts CHECK_UPDATE_CANCEL and returns
     * true.
     */
    private boolean cancelUpdate() {
        MethodBeat.i(5498);
        if (updateResult.isForceUpdate()) {
            MethodBeat.o(5498);
            return false;
        }

        finish();
        SpiderLogAgent.reportLogEvent(LogEvent.UPDATE_NONESSENTIAL_POPUP_CLOSE);
        EventBus.getDefault().post(new CheckUpdateEvent(EventEnum.CHECK_UPDATE_CANCEL));

        // A background download starts only when Wi-Fi is connected and no APK is ready. For
        // example, on Wi-Fi with apkReady false the service starts with its flag false; on mobile
        // data nothing starts.
        if (WifiAndGpsOperation.isWifiConnected(this) && !apkReady) {
            AppEngine.startUpdateService(this, updateResult.url, NetworkType.All, false,
                    updateResult.latestVersion, updateResult.updateType);
        }

        MethodBeat.o(5498);
        return true;
    }

    /**
     * Receives clicks from both listeners registered in UpdateDialog_ViewBinding; ids other than
     * the two buttons are ignored.
     */
    @OnClick
    void onClick(View v) {
        MethodBeat.i(5499);
        switch (v.getId()) {
            case R.id.close_icon:
                cancelUpdate();
                break;
            case R.id.update_btn:
                installOrDownload();
                break;
            default:
                break;
        }
        MethodBeat.o(5499);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MethodBeat.i(5500);
        // The back key on a forced update returns false without reaching super, so the activity
        // stays. On an optional update cancelUpdate has already finished it and super still runs.
        // Keys other than back go straight to super.
        if (KeyEvent.KEYCODE_BACK == keyCode && !cancelUpdate()) {
            MethodBeat.o(5500);
            return false;
        }

        boolean handled = super.onKeyDown(keyCode, event);
        MethodBeat.o(5500);
        return handled;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are forwarded to MethodBeat only after the superclass has handled them.
        MethodBeat.at(this, hasFocus);
    }

}
