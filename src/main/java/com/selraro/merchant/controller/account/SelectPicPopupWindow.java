/*
 * Offers a choice between taking a new photo with a camera app and picking an existing image
 * through a content chooser, then returns the chosen image's Uri to the activity that opened this
 * window. take() first inserts an empty image row into external media storage and passes its Uri
 * as the capture output, keeping it in photoUri so onActivityResult can fall back to it when the
 * camera returns no data Uri. The reply reuses the launching intent, so any extras it carried go
 * back with the image.
 */
package com.selraro.merchant.controller.account;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;

/**
 * 选择照片的方式
 */
public class SelectPicPopupWindow extends ActivityDwd implements View.OnClickListener {

	private Button bTake, bPick, bCancel;
	private RelativeLayout layoutMain;
	private Intent intent;
	/**
	 * Set only by take(); stays null if the user went through pick().
	 */
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewDwd(R.layout.activity_select_pic);

		intent = this.getIntent();

		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();

		this.layoutMain = (RelativeLayout) findViewById(R.id.layout_main);
		// Alpha 80 of 255 leaves the background mostly see-through, so the screen underneath stays
		// visible around the buttons.
		this.layoutMain.getBackground().setAlpha(80);

		bCancel = (Button) findViewById(R.id.cancel);
		bTake = (Button) findViewById(R.id.take);
		bPick = (Button) findViewById(R.id.pick);

		bCancel.setOnClickListener(this);
		bTake.setOnClickListener(this);
		bPick.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

	}

	/**
	 * Any touch not consumed by a button closes the window without setting a result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is RESULT_OK, so cancelled camera or gallery screens leave this window open. The
		// request code is not checked, so results for request 1 (camera) and 2 (gallery) take the
		// same path.
		if (resultCode == -1) {
			// A camera that writes to EXTRA_OUTPUT may return no intent at all; the image is then
			// at the pre-created photoUri.
			if (data == null) {
				intent.setData(photoUri);
			} else {
				if (data.getExtras() != null) {
					intent.putExtras(data.getExtras());
				}
				if (data.getData() != null) {
					intent.setData(data.getData());
				} else {
					intent.setData(photoUri);
				}
			}
			// The caller receives result code 1, not RESULT_OK, and must test for 1.
			this.setResult(1, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.take:
			take();
			break;
		case R.id.pick:
			pick();
			break;
		case R.id.cancel:
			back();
			break;
		default:
			break;
		}
	}

	/**
	 * 拍照
	 */
	private void take() {
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// Inserting empty ContentValues creates a placeholder row the camera writes into; any
			// exception here is printed and the window stays open.
			photoUri = getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从相册选择
	 */
	private void pick() {
		try {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			// If no app can supply images, the ActivityNotFoundException below is swallowed and
			// nothing happens.
			startActivityForResult(intent, 2);
		} catch (ActivityNotFoundException e) {
		}
	}

	@Override
	protected void back() {
		super.back();
		finish();
		mThis.overridePendingTransition(R.anim.bottom_push_in,
				R.anim.bottom_push_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		screenDestory(mThis, R.id.layout_main);
	}

}
