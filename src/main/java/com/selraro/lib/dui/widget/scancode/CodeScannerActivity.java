/*
 * Hosts a camera code scanner that can read either QR codes or one-dimensional barcodes, and
 * returns the decoded text to the caller under the extra "extra_code_number". The caller picks the
 * starting mode with createIntent. onCreate configures the views, and the radio group can switch
 * modes later through setCodeType. Results come from two places: a successful scan in
 * onScanQRCodeSuccess, or a value returned by ManualInputActivity in onActivityResult. Both routes
 * go through returnScannedCode, which sets hasResult before leaving so that onBackPressed does not
 * overwrite the OK result with a cancel.
 */
package com.selraro.lib.dui.widget.scancode;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.lib.dui.R;
import com.selraro.lib.dui.widget.scancode.manager.BeepManager;
import com.selraro.lib.dui.widget.scancode.utils.BGAQRCodeUtil;
import com.selraro.lib.dui.widget.scancode.utils.BarcodeType;
import com.selraro.lib.dui.widget.scancode.view.QRCodeView;
import com.selraro.lib.dui.widget.scancode.view.ZXingView;

public class CodeScannerActivity extends AppCompatActivity implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener, QRCodeView.Delegate {
  private static final String EXTRA_CODE_TYPE = "extra_code_type";

  private RadioGroup typeRadioGroup;
  private TextView tipView;
  private TextView flashButton;
  private TextView manualInputButton;
  private ZXingView scannerView;

  private Handler handler;
  private BeepManager beepManager;
  /**
   * Set only by returnScannedCode; while false, any exit path reports RESULT_CANCELED.
   */
  private boolean hasResult = false;
  /**
   * Tracks the torch state so toggleFlash knows which icon, colour and camera call to apply next.
   */
  private boolean flashOn = false;

  /**
   * codeType should be 1 (barcode) or 2 (QR); with any other value, setCodeType changes nothing
   * and the QR radio button is checked.
   */
  public static Intent createIntent(Context context, int codeType) {
    Intent intent = new Intent(context, CodeScannerActivity.class);
    intent.putExtra(EXTRA_CODE_TYPE, codeType);
    return intent;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.a);
    scannerView = findViewById(R.id.E);
    tipView = findViewById(R.id.C);
    flashButton = findViewById(R.id.A);
    manualInputButton = findViewById(R.id.B);
    typeRadioGroup = findViewById(R.id.t);
    // The listener is attached before the check() call further down, so that call can route
    // through onCheckedChanged into setCodeType as well.
    typeRadioGroup.setOnCheckedChangeListener(this);

    beepManager = new BeepManager(this);

    startScanning();

    flashButton.setOnClickListener(this);
    manualInputButton.setOnClickListener(this);

    findViewById(R.id.y).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    // 2: QR code, 1: one-dimensional barcode
    int codeType = getIntent().getIntExtra(EXTRA_CODE_TYPE, 2);
    setCodeType(codeType);
    // Keeps the radio group in step with the mode that was just applied from the intent.
    typeRadioGroup.check(codeType == 1 ? R.id.r : R.id.s);
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    if (checkedId == R.id.s) {
      setCodeType(2);
    } else if (checkedId == R.id.r) {
      setCodeType(1);
    }
  }

  private void setCodeType(int barcodeType) {
    if (barcodeType == 2) {
      scannerView.setType(BarcodeType.HIGH_FREQUENCY, null);
      // Each mode gets its own scan offsets and tip position; the QR mode uses a 360 dp tip margin
      // and the barcode mode uses 270 dp.
      scannerView.setScanOffsets(BGAQRCodeUtil.dp2px(this, 300), BGAQRCodeUtil.dp2px(this, 300),
          BGAQRCodeUtil.dp2px(this, 50));
      setTipMargin(360);
      tipView.setText("将二维码放入框内，即可自动扫描");
      // Manual entry is only offered in barcode mode, because ManualInputActivity collects a
      // barcode number.
      manualInputButton.setVisibility(View.GONE);
    } else if (barcodeType == 1) {
      scannerView.setType(BarcodeType.ONE_DIMENSION, null);
      scannerView.setScanOffsets(BGAQRCodeUtil.dp2px(this, 300), BGAQRCodeUtil.dp2px(this, 100),
          BGAQRCodeUtil.dp2px(this, 158));
      setTipMargin(270);
      tipView.setText("将条形码放入框内，即可自动扫描");
      manualInputButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.A) {
      toggleFlash();
    } else if (id == R.id.B) {
      // Request code 1 must match the check in onActivityResult.
      startActivityForResult(ManualInputActivity.createIntent(this), 1);
    }
  }

  private void toggleFlash() {
    if (!flashOn) {
      Drawable drawable = ContextCompat.getDrawable(this, R.drawable.b);
      // setCompoundDrawables draws using the drawable's own bounds, so they are set explicitly
      // here to its minimum size.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      flashButton.setCompoundDrawables(null, drawable, null, null);
      flashButton.setTextColor(ContextCompat.getColor(this, R.color.a));
      scannerView.openFlashlight();
    } else {
      Drawable drawable = ContextCompat.getDrawable(this, R.drawable.c);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      flashButton.setCompoundDrawables(null, drawable, null, null);
      flashButton.setTextColor(ContextCompat.getColor(this, R.color.b));
      scannerView.closeFlashlight();
    }
    // The flag flips only after the camera call, so it always describes the state that was just
    // requested.
    flashOn = !flashOn;
  }

  private void setTipMargin(int centerMargin) {
    // The cast assumes the tip view's parent is a RelativeLayout; any other parent throws
    // ClassCastException.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
    lp.topMargin = BGAQRCodeUtil.dp2px(this, centerMargin);
    tipView.setLayoutParams(lp);
  }

  private void startScanning() {
    if (handler == null) {
      handler = new Handler();
    }
    // Posted rather than run inline, so the delegate is set and scanning starts after the current
    // main-thread work, which includes the rest of onCreate.
    handler.post(new Runnable() {
      @Override
      public void run() {
        scannerView.setDelegate(CodeScannerActivity.this);
        scannerView.startScan();
      }
    });
  }

  @Override
  public void onScanQRCodeSuccess(String result) {
    Log.d("dui", "扫码成功，result = " + result);
    beepManager.playBeep();
    returnScannedCode(result);
  }

  @Override
  public void onScanQRCodeOpenCameraError() {
    Log.e("dui", "打开相机出错");
    Toast.makeText(this, "打开相机出错", Toast.LENGTH_LONG).show();
    // hasResult is still false here, so the caller receives RESULT_CANCELED.
    onBackPressed();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1 && resultCode == RESULT_OK) {
      if (data != null) {
        String code = data.getStringExtra("extra_code_number");
        // An empty or missing manual value is ignored, and the scanner stays open.
        if (!TextUtils.isEmpty(code)) {
          returnScannedCode(code);
        }
      }
    }
  }

  private void returnScannedCode(String scannedCode) {
    Intent intent = new Intent();
    intent.putExtra("extra_code_number", scannedCode);
    setResult(RESULT_OK, intent);
    // Must be set before onBackPressed runs, or that method would replace RESULT_OK with
    // RESULT_CANCELED.
    hasResult = true;
    onBackPressed();
  }

  @Override
  public void onBackPressed() {
    if (!hasResult) {
      setResult(RESULT_CANCELED);
    }
    super.onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the pending start-scan runnable if the activity is destroyed before it runs; handler
    // is non-null because onCreate always calls startScanning.
    handler.removeCallbacksAndMessages(null);
    beepManager.close();
  }
}
