/*
 * Runs a camera scan screen that collects scanned codes into a list of waybill numbers and hands
 * that list back to its caller. The camera opens only after both the camera permission grant and
 * surface creation. The flags cameraPermissionGranted, surfaceAvailable and cameraStarted track
 * these, so whichever of the two events arrives last calls initCamera. initCamera opens the
 * CameraManager, creates the CaptureActivityHandler and computes framingRect for the selected QR
 * or barcode mode. handleDecodeResult receives each decoded Result, then validates it,
 * deduplicates it, prepends it to the list and restarts the preview after a delay. Leaving through
 * closePage, finish or the manual entry screen carries the list along, and onPause stops the
 * handler before closing the camera.
 */
package com.selraro.merchant.zxing.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.lib.dpermissions.DPermissionsManager;
import com.selraro.lib.dpermissions.Permission;
import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.order.ManualEnterActivity;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.dialog.DwdAlertDialog;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.ExpressOrderEnterEvent;
import com.selraro.merchant.manager.NotifyManager;
import com.selraro.merchant.model.base.pub.utils.DisplayUtil;
import com.selraro.merchant.util.PermissionCheckerUtil;
import com.selraro.merchant.zxing.camera.CameraManager;
import com.selraro.lib.dui.widget.scancode.manager.BeepManager;
import com.selraro.merchant.zxing.utils.CaptureActivityHandler;
import com.selraro.merchant.zxing.utils.InactivityTimer;
import com.weldaro.phone.android.mobilesdk.common_util.KeywordUtil;
import com.weldaro.phone.android.mobilesdk.common_util.db.ShareStoreHelper;
import com.google.zxing.Result;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CaptureActivity extends ActivityDwd implements SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * Set from the is_from_order_enter extra; when true, finish posts an ExpressOrderEnterEvent
     * carrying the current list.
     */
    private boolean fromOrderEnter;
    /**
     * 1 means web view mode: the manual entry button is hidden and the first valid scan closes the
     * page. Any other value, including the default 0, gives the multi-scan flow.
     */
    private int fromWebview;
    /**
     * Codes are kept newest first, because every addition inserts at index 0. handleDecodeResult
     * compares duplicates case-insensitively.
     */
    private ArrayList<String> expressAccountList;
    //运单数量上限
    private int maxWaybillCount;

    private SurfaceView surfaceView = null;
    private CameraManager cameraManager;
    private CaptureActivityHandler captureHandler;
    private InactivityTimer inactivityTimer;
    /**
     * Recognition area in camera-resolution coordinates, not screen pixels; it stays null until
     * updateFramingRect first runs from initCamera.
     */
    private Rect framingRect = null;
    private BeepManager beepManager;

    private RelativeLayout scanFrame;
    private ImageView scanLine;
    private View cancelView;
    private TextView titleText;
    private View manualEnterView;
    private TranslateAnimation scanAnimation;

    private View qrModeView, barcodeModeView;
    private ImageView qrIcon;
    private TextView qrText;
    private ImageView barcodeIcon;
    private TextView barcodeText;

    private View frameSpacer, bottomPanel;
    /**
     * Set once the camera is opened for the current surface and cleared in surfaceDestroyed. It
     * decides whether onResume reopens the camera directly and whether onPause keeps the surface
     * callback.
     */
    private boolean cameraStarted = false;
    /**
     * 1 selects the square QR frame and any other value the wide barcode frame; initCamera reads
     * it to rebuild framingRect.
     */
    private int scanMode = 2;
    private String title;

    private boolean flashOn = false;//当前是否开启闪光灯
    private TextView flashText;
    private TextView hintText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the camera preview is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_capture_new);
        Intent i = getIntent();
        if (i != null) {
            expressAccountList = i.getStringArrayListExtra("express_account_list");
            fromWebview = i.getIntExtra("is_from_webview", 0);
            title = i.getStringExtra("TITLE");
            fromOrderEnter = i.getBooleanExtra("is_from_order_enter", false);
        }
        if (expressAccountList == null) {
            expressAccountList = new ArrayList<>();
        }
        // Upper bound on list size, checked only in the multi-scan path of handleDecodeResult; the
        // web view path does not check it.
        maxWaybillCount = ShareStoreHelper.getInt(this, "max_waybill_count");
        initViews();
    }

    @Override
    protected void initViews() {
        surfaceView = (SurfaceView) findViewById(R.id.scan_preview);
        scanFrame = (RelativeLayout) findViewById(R.id.scan_frame);
        scanLine = (ImageView) findViewById(R.id.scan_line);
        cancelView = findViewById(R.id.cancel_view);
        manualEnterView = findViewById(R.id.manual_enter_view);
        titleText = (TextView) findViewById(R.id.title_text);

        qrModeView = findViewById(R.id.qr_mode_view);
        qrIcon = (ImageView) findViewById(R.id.qr_icon);
        qrText = (TextView) findViewById(R.id.qr_text);

        barcodeModeView = findViewById(R.id.barcode_mode_view);
        barcodeIcon = (ImageView) findViewById(R.id.barcode_icon);
        barcodeText = (TextView) findViewById(R.id.barcode_text);

        frameSpacer = findViewById(R.id.frame_spacer);
        bottomPanel = findViewById(R.id.bottom_panel);
        flashText = (TextView) findViewById(R.id.flash_text);
        hintText = (TextView) findViewById(R.id.hint_text);
        // The layout's own title stays unless the TITLE extra is non-empty.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        //默认条形码
        setScanMode(2);

        cancelView.setOnClickListener(this);
        manualEnterView.setOnClickListener(this);
        qrModeView.setOnClickListener(this);
        barcodeModeView.setOnClickListener(this);
        flashText.setOnClickListener(this);
        manualEnterView.setVisibility(fromWebview == 1 ? View.GONE : View.VISIBLE);

        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);

        // Slides the scan line from the top of its parent down to 90% of the parent height,
        // restarting every 3 seconds with no end.
        scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0F, Animation.RELATIVE_TO_PARENT, 0F,
                Animation.RELATIVE_TO_PARENT, 0F,
                Animation.RELATIVE_TO_PARENT, 0.9f);
        // 设置时间
        scanAnimation.setDuration(3000);
        // 动画的反复次数
        scanAnimation.setRepeatCount(-1);
        // 设置反复模式
        scanAnimation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(scanAnimation);
        //默认条形码模式
        barcodeModeView.performClick();

        // Created after both setScanMode calls above, so those calls skip the framing-rect work.
        cameraManager = new CameraManager(getApplication());
        captureHandler = null;
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // From here surfaceCreated and the permission result below race to open the camera; the
        // flags make sure only the later one does it.
        surfaceHolder.addCallback(this);
        requestCameraPermission();
    }

    @Override
    protected void onResume() {
        // Reopens the camera here only when the surface outlived the pause. Otherwise that happens
        // through surfaceCreated or the permission callback.
        super.onResume();
        inactivityTimer.onResume();
        surfaceView.getHolder().addCallback(this);
        if (cameraStarted) {
            initCamera(surfaceView.getHolder());
        }
    }

    private DPermissionsManager permissionsManager;
    /**
     * Set by the permission callback; surfaceCreated opens the camera only when this is true.
     */
    boolean cameraPermissionGranted = false;
    /**
     * Set in surfaceCreated; it lets a permission grant that arrives late open the camera on a
     * surface that already exists.
     */
    boolean surfaceAvailable = false;

    @SuppressLint("CheckResult")
    private void requestCameraPermission() {
        if (permissionsManager == null) {
            permissionsManager = new DPermissionsManager(this);
        }
        permissionsManager.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        handlePermission(permission);
                    }

                    // On a grant, the camera opens if the surface exists. A plain denial with a
                    // rationale re-requests at once, so the prompt keeps returning. A permanent
                    // denial shows the dialog, and both of its buttons leave the screen.
                    public void handlePermission(Permission permission) throws Exception {
                        if (permission.granted) {
                            //用户同意该权限
                            cameraPermissionGranted = true;

                            if (cameraStarted) {
                                // A second open here is harmless, because initCamera returns
                                // early while the camera is already open.
                                initCamera(surfaceView.getHolder());
                            } else {
                                if (surfaceAvailable) {
                                    cameraStarted = true;
                                    initCamera(surfaceView.getHolder());
                                }
                            }
                        } else if (permission.shouldShowRationale) {
                            //用户拒绝了该权限，没有选中『不再询问』
                            requestCameraPermission();
                        } else {
                            //用户勾选了『不再询问』
                            showPermissionDeniedDialog();
                        }
                    }
                });
    }


    /**
     * setAutoDismiss(false) keeps the dialog up until a button is pressed. Both buttons call
     * finish, so the screen never stays open without the permission. The settings screen is opened
     * after finish, with request code 0.
     */
    private void showPermissionDeniedDialog() {
        new DwdAlertDialog.Builder(CaptureActivity.this)
                .setTitle("权限请求")
                .setMessage("\"示例应用\"请求摄像头权限，可在\"设置-应用权限管理\"设置")
                .setAutoDismiss(false)
                .setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        PermissionCheckerUtil.openPermissionSettings(CaptureActivity.this, 0);
                    }
                })
                .show();
    }

    @Override
    protected void onPause() {
        // The handler is stopped and dropped before closeCamera, so initCamera builds a fresh one
        // on the next open.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeCamera();
        // While the surface still exists, the callback stays registered and onResume reopens the
        // camera itself. Otherwise it is removed, and onResume re-adds it for the next
        // surfaceCreated.
        if (!cameraStarted) {
            surfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
        // Resets the flash button to its off state, so the next tap calls openFlash.
        flashOn = false;
        flashText.setText(getString(R.string.open_flash));
        flashText.setTextColor(getResources().getColor(R.color.text_01));
        flashText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flash_on, 0, 0);
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    private void setScanMode(int mode) {
        scanMode = mode;
        // Example on a 1080 px wide screen: mode 1 gives an 864x864 frame and mode 2 an 864x288
        // frame. The spacer height, 80 or 190 dp, is the same offset updateFramingRect uses as
        // lineOffsetPx.
        int screenWidthPx = BaseApplication.screenWidth;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scanFrame.getLayoutParams();
        if (mode == 1) {
            layoutParams.width = (int) ((double) screenWidthPx * 0.8d);
            layoutParams.height = layoutParams.width;
            frameSpacer.getLayoutParams().height = DisplayUtil.dip2px(this, 80f);
        } else {
            layoutParams.width = (int) ((double) screenWidthPx * 0.8d);
            layoutParams.height = (int) ((double) layoutParams.width / 3d);
            frameSpacer.getLayoutParams().height = DisplayUtil.dip2px(this, 190f);
        }
        scanFrame.setLayoutParams(layoutParams);
        scanFrame.requestLayout();
        bottomPanel.requestLayout();
        // Both setScanMode calls from initViews run before cameraManager exists, so they only size
        // the views. The first framing rect is built in initCamera.
        if (cameraManager != null) {
            cameraManager.resetFramingRect();
            updateFramingRect(mode);
        }
    }

    /**
     * Maps the on-screen frame into camera-resolution coordinates. Horizontal values scale by
     * pSurface.y over screen width and vertical ones by pSurface.x over screen height, multiplying
     * before the integer division. Example: mode 2, screen 1080x1920, resolution (1280, 720),
     * dip2px(190) giving 570. Width 864, height 288 and inset 108 give leftX 72 and topY 380, size
     * 576x192, so the result is Rect(72, 380, 648, 572).
     */
    private void updateFramingRect(int mode) {
        //surfaceView显示的尺寸,即camera分辨率宽高
        Point pSurface = cameraManager.getCameraResolution();
        //屏幕实际宽高
        int screenWidthPx = BaseApplication.screenWidth;
        int screenHeightPx = BaseApplication.screenHeight;
        //framingRect在屏幕中的位置参数
        double btmOffset = 0.1d;

        int lineOffsetPx = DisplayUtil.dip2px(this, mode == 2 ? 190f : 80f);
        int width = (int) ((double) screenWidthPx * 0.8d);
        int height = mode == 1 ? width : (int) ((double) width / 3d);
        // Despite its name, top is the left inset, 10% of screen width in both modes; the vertical
        // position comes from lineOffsetPx.
        int top = (int) ((double) screenWidthPx * btmOffset);
        int leftX = top * pSurface.y / screenWidthPx;
        int topY = lineOffsetPx * pSurface.x / screenHeightPx;
        int tempWidth = width * pSurface.y / screenWidthPx;
        int tempHeight = height * pSurface.x / screenHeightPx;
        //内部识别区域
        framingRect = new Rect(leftX, topY, leftX + tempWidth, topY + tempHeight);
        // Restarts the scan line so it runs inside the resized frame.
        scanLine.startAnimation(scanAnimation);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        surfaceAvailable = true;
        if (!cameraStarted && cameraPermissionGranted) {
            cameraStarted = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Makes onResume skip the direct reopen and lets the next surfaceCreated open the camera
        // again.
        cameraStarted = false;
    }

    /**
     * Must run after openCamera succeeds, since updateFramingRect reads the camera resolution that
     * the open provides.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Both surfaceCreated and the permission callback can reach here; whichever arrives second
        // returns at this point.
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openCamera(surfaceHolder);
            // The handler is built only while null, and onPause nulls it, so each reopen after a
            // pause gets a new handler.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this,
                        cameraManager, 768);
            }
            // Computes the geometry of the currently selected scan mode.
            updateFramingRect(scanMode);

        } catch (Exception ioe) {
            // A failure in openCamera, handler creation or the framing computation lands here and
            // shows a dialog offering manual entry or giving up.
            Log.w(TAG, "Unexpected error initializing camera", ioe);
            showCameraInitError();
        }

    }

    /**
     * The manual entry choice uses request code 10050, the same one onActivityResult matches.
     * Giving up leaves through closePage, which returns the list gathered so far.
     */
    private void showCameraInitError() {
        customAlert("相机初始化异常，请手动录入运单号或尝试重启设备来重置相机", getString(R.string.dialog_manual_enter),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        Intent handIntent = new Intent(CaptureActivity.this, ManualEnterActivity.class);
                        handIntent.putExtra("express_account_list", expressAccountList);
                        startActivityForResult(handIntent, 10050);
                    }
                }, getString(R.string.give_up), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlertDialog();
                        closePage();
                    }
                }, false);
    }

    /**
     * Queues R.id.restart_preview on the handler after delayMS. While the handler is null, as
     * after onPause, only the scan line that handleDecodeResult hid is restored.
     */
    public void restartPreviewAfterDelay(long delayMS) {
        if (captureHandler != null) {
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
        scanLine.setVisibility(View.VISIBLE);
        scanLine.startAnimation(scanAnimation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_view:
                closePage();
                break;
            case R.id.qr_mode_view:
                switchScanMode(1);
                break;
            case R.id.barcode_mode_view:
                switchScanMode(2);
                break;
            case R.id.manual_enter_view:
                Intent handIntent = new Intent(CaptureActivity.this, ManualEnterActivity.class);
                handIntent.putExtra("express_account_list", expressAccountList);
                startActivityForResult(handIntent, 10050);
                break;
            case R.id.flash_text:
                // Guards taps that arrive before initViews has created the camera manager.
                if (cameraManager == null) {
                    return;
                }
                if (!flashOn) {
                    // The label and flashOn change only in the success callbacks, so they follow
                    // the camera's reported state; an unsupported device just gets a toast and
                    // flashOn stays false.
                    cameraManager.openFlash(new CameraManager.FlashListener() {
                        @Override
                        public void onUnsupported() {
                            toast("您的设备不支持闪光灯");
                        }

                        @Override
                        public void onFlashOn() {
                            flashOn = true;
                            flashText.setText(getString(R.string.close_flash));
                            flashText.setTextColor(getResources().getColor(R.color.text_02));
                            flashText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flash_off, 0, 0);
                        }

                        @Override
                        public void onFlashOff() {
                        }
                    });
                } else {
                    cameraManager.closeFlash(new CameraManager.FlashListener() {
                        @Override
                        public void onUnsupported() {

                        }

                        @Override
                        public void onFlashOn() {

                        }

                        @Override
                        public void onFlashOff() {
                            flashOn = false;
                            flashText.setText(getString(R.string.open_flash));
                            flashText.setTextColor(getResources().getColor(R.color.text_01));
                            flashText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flash_on, 0, 0);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void closePage() {
        super.closePage();
        Intent i = new Intent();
        i.putExtra("is_finish_express_activity", false);
        i.putExtra("express_account_list", expressAccountList);
        if (1 == fromWebview) {
            i.putExtra("is_from_webview", 1);
        }
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public void finish() {
        // Runs on every exit that goes through finish, including closePage and both permission
        // dialog buttons, not only the cancel button.
        if (fromOrderEnter) {
            EventBus.getDefault().post(new ExpressOrderEnterEvent(
                    expressAccountList, EventEnum.EXPRESS_ORDER_ENTER));
        }
        super.finish();
    }

    // mode 1: 二维码, mode 2: 条形码
    private void switchScanMode(int mode) {
        if (mode == 1) {
            qrText.setTextColor(getResources().getColor(R.color.text_02));
            qrIcon.setImageResource(R.drawable.ic_qr_on);
            barcodeText.setTextColor(getResources().getColor(R.color.text_01));
            barcodeIcon.setImageResource(R.drawable.ic_barcode_off);
            hintText.setText(getString(R.string.scan_tip, "二维码"));
            setScanMode(mode);
        } else if (mode == 2) {
            barcodeText.setTextColor(getResources().getColor(R.color.text_02));
            barcodeIcon.setImageResource(R.drawable.ic_barcode_on);
            qrText.setTextColor(getResources().getColor(R.color.text_01));
            qrIcon.setImageResource(R.drawable.ic_qr_off);
            hintText.setText(getString(R.string.scan_tip, "条形码"));
            setScanMode(mode);
        }
    }

    /**
     * A valid barcode has been found, so give an indication of success and show
     * the results.
     *
     * @param rawResult The contents of the barcode.
     * @param bundle    The extras
     */
    public void handleDecodeResult(Result rawResult, Bundle bundle) {
        if (expressAccountList == null) {
            expressAccountList = new ArrayList<String>();
        }
        inactivityTimer.onActivity();
        scanLine.clearAnimation();
        scanLine.setVisibility(View.INVISIBLE);
        // A null result or empty text ends here without any notification.
        if (rawResult != null && !TextUtils.isEmpty(rawResult.getText())) {
            String resultStr = rawResult.getText().trim();
            // The trimmed text must be 1 to 20 ASCII letters or digits. For example,
            // "SF1234567890" passes, while "SF-123" or a 21-character code fails.
            boolean resultValid = Pattern.compile("^[A-Za-z0-9]{1,20}$").matcher(resultStr).matches();
            // notify type 5: scan success, 6: scan failure
            if (1 == fromWebview) {
                if (rejectIfInvalid(resultValid)) return;
                NotifyManager.getInstance().playNotify(this, 5);
                expressAccountList.add(0, resultStr);
                closePage();
                return;
            }
            // Capacity is checked before format, so once the list is full even malformed codes get
            // the limit toast. With a maximum of 50 and 50 entries, the 51st scan is refused.
            if (expressAccountList.size() >= maxWaybillCount) {
                NotifyManager.getInstance().playNotify(this, 6);
                toast(getString(R.string.exceed_max_waybill, String.valueOf(maxWaybillCount)), Toast.LENGTH_SHORT);
                restartPreviewAfterDelay(1000);
                return;
            }
            if (rejectIfInvalid(resultValid)) return;
            //重复扫描
            for (int j = 0; j < expressAccountList.size(); j++) {
                String tempAccount = expressAccountList.get(j);
                if (TextUtils.equals(resultStr.toLowerCase(), tempAccount.toLowerCase())) {
                    NotifyManager.getInstance().playNotify(this, 6);
                    toast(getString(R.string.re_scan), Toast.LENGTH_SHORT);
                    restartPreviewAfterDelay(1000);
                    return;
                }
            }
            //scan complete
            NotifyManager.getInstance().playNotify(this, 5);
            // After insertion the size becomes the shown count. For example, the third accepted
            // code shows "3" highlighted in the text_02 colour.
            expressAccountList.add(0, resultStr);
            int color = getResources().getColor(R.color.text_02);
            String num = String.valueOf(expressAccountList.size());
            toastWithImage(KeywordUtil.highlightKeyword(color, getString(R.string.scan_success, num), num), Toast.LENGTH_SHORT);
            restartPreviewAfterDelay(1000);
        }
    }

    /**
     * Returns true after playing the failure sound, showing the format toast and scheduling the
     * preview restart, so callers can return at once.
     */
    private boolean rejectIfInvalid(boolean resultValid) {
        if (!resultValid) {
            NotifyManager.getInstance().playNotify(this, 6);
            toast(getString(R.string.format_error_tip), Toast.LENGTH_SHORT);
            restartPreviewAfterDelay(1000);
            return true;
        }
        return false;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Null before the camera first opens and after each onPause.
     */
    public Handler getCaptureHandler() {
        return captureHandler;
    }

    /**
     * Null until initCamera has computed the first framing rect.
     */
    public Rect getFramingRect() {
        return framingRect;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 10050 replaces the list. A reply without the extra
        // leaves it null, and the next handleDecodeResult replaces that null with an empty list.
        if (resultCode == RESULT_OK && requestCode == 10050 && data != null) {
            expressAccountList = data.getStringArrayListExtra("express_account_list");
        }
    }

}
