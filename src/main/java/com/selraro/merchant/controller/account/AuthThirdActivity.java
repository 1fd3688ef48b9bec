/*
 * Collects three shop photos and the owner's name and ID number, then submits the shop application
 * using the details carried in the "ShopInfo" bundle. Tapping a photo slot opens
 * SelectPicPopupWindow with that slot's number. onActivityResult turns the returned image into a
 * bitmap, and uploadImage sends it to the server. Only after the server accepts the upload does
 * setImage show a thumbnail and mark the slot. uploadIndex, uploadBitmap and imageType describe
 * the single upload in flight, so the retry dialog can resend it. A successful submission closes
 * this screen together with the earlier screens of the flow.
 */
package com.selraro.merchant.controller.account;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Images;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.controller.base.ActivityDwd;
import com.selraro.merchant.controller.base.MyApplication;
import com.selraro.merchant.model.base.pub.shared.ShopShared;
import com.selraro.merchant.model.base.pub.utils.ImageUtil;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.selraro.merchant.model.base.spec.net.IServiceData;
import com.selraro.merchant.model.base.spec.net.receivepack.ImageUploadResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SubmitShopResult;
import com.selraro.merchant.model.engine.busi.account.AccountEngine;
import com.selraro.merchant.model.engine.busi.net.TransMethods;
import com.selraro.merchant.view.SingleToast;
import com.selraro.merchant.view.progress.ProgressDialogDwd;

public class AuthThirdActivity extends ActivityDwd implements View.OnClickListener, TextWatcher {
	/**
	 * Request code for the picture picker; onActivityResult handles only results that carry it.
	 */
	private static final int SELECT_PIC = 2011;

	private Button bBack;
	private ImageView imgShop1;
	private ImageView imgShop2;
	private ImageView imgShop3;
	private Button bSubmit;

	private EditText eName;
	private EditText eIdNumber;

	private AccountEngine accountEngine;
	private Bundle bundle;

	/**
	 * One flag per photo slot, where slot 1..3 maps to element 0..2. setImage sets a flag to 1
	 * after a successful upload, and nothing resets it, so a later failure for the same slot keeps
	 * the earlier flag.
	 */
	private int[] imageUploads = new int[3];
	/**
	 * Together with uploadBitmap and imageType, this describes the latest upload. netSucess reads
	 * it to know which slot to fill, and uploadImage2 reuses it to resend without a new pick. A
	 * second pick made before the first reply arrives overwrites all three.
	 */
	private int uploadIndex = 0;
	private Bitmap uploadBitmap = null;
	private String imageType = "0";
	/**
	 * name and idNumber are refreshed only in updateSubmitView, so submit sends the values that
	 * last passed validation.
	 */
	private String name;
	private String idNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewDwd(R.layout.activity_auth_third);
		// SelectAddressActivity puts ShopLat, ShopLng and ShopAddress into this bundle before
		// starting this screen. submit reads it without a null check.
		bundle = this.getIntent().getBundleExtra("ShopInfo");

		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		bBack = (Button) findViewById(R.id.back);
		bSubmit = (Button) findViewById(R.id.submit);

		eName = (EditText) findViewById(R.id.name);
		eIdNumber = (EditText) findViewById(R.id.id_number);

		imgShop1 = (ImageView) findViewById(R.id.shop_img_1);
		imgShop2 = (ImageView) findViewById(R.id.shop_img_2);
		imgShop3 = (ImageView) findViewById(R.id.shop_img_3);

		bBack.setOnClickListener(this);
		bSubmit.setOnClickListener(this);
		imgShop1.setOnClickListener(this);
		imgShop2.setOnClickListener(this);
		imgShop3.setOnClickListener(this);

		eName.addTextChangedListener(this);
		eIdNumber.addTextChangedListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		accountEngine = AccountEngine.getInstance();
		System.gc();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker result is recognised by the request code and a non-null intent; resultCode is
		// not consulted.
		if (requestCode == SELECT_PIC && data != null) {
			Uri mImageCaptureUri = data.getData();
			// A URI means a file-backed image. Without one, the else branch takes a bitmap from
			// the "data" extra instead.
			if (mImageCaptureUri != null) {
				try {
					String[] projection = { Images.Media.DATA };

					// Resolves the URI to a file path through the MediaStore DATA column. If the
					// cursor is null, picPath stays null and is passed on as is.
					Cursor cursor = this.managedQuery(mImageCaptureUri, projection, null, null, null);
					String picPath = null;
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
						cursor.moveToFirst();
						picPath = cursor.getString(columnIndex); // 图片文件路径
						// The cursor is closed only below API 14; on later versions it is left
						// managed by the activity.
						if (Integer.parseInt(Build.VERSION.SDK) < 14) {
							cursor.close();
						}
					}
					// A null bitmap ends handling here, so no upload starts and no slot changes.
					Bitmap image = ImageUtil.getSmallBitmap(picPath, 500, 500);
					if (image != null) {
						// selectPic put "Index" on the request, and the returned intent must carry
						// it back. If it is missing, the index is 0, which uploadImage sends as
						// type "0" and setImage ignores.
						uploadIndex = data.getIntExtra("Index", 0);
						uploadImage(image, uploadIndex);
					}
				} catch (Exception e) {
					// Any failure in the path lookup or the decode is only logged, and no upload
					// is started.
					e.printStackTrace();
				}
			}
			else {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap image = (Bitmap) extras.getParcelable("data");
					if (image != null) {
						uploadIndex = data.getIntExtra("Index", 0);
						uploadImage(image, uploadIndex);
					}
				}
			}
		}
	}

	/**
	 * Called only from a successful upload reply. It shows a copy compressed with 150 by 150, sets
	 * that slot's flag and re-checks the submit button. An index outside 1..3 changes nothing but
	 * still re-checks.
	 */
	private void setImage(Bitmap bmp, int index) {
		if (bmp != null) {
			Bitmap bitmap = ImageUtil.compressImage(bmp, 150, 150);
			if (index == 1) {
				imageUploads[0] = 1;
				imgShop1.setImageBitmap(bitmap);
			}
			else if (index == 2) {
				imageUploads[1] = 1;
				imgShop2.setImageBitmap(bitmap);
			}
			else if (index == 3) {
				imageUploads[2] = 1;
				imgShop3.setImageBitmap(bitmap);
			}
			updateSubmitView();
		}
	}

	/**
	 * Keeps a copy compressed with 360 by 360 in uploadBitmap, for both the later thumbnail and
	 * any retry. Slots map to image types as 1 to "3", 2 to "1" and 3 to "2", and any other index
	 * stays "0". The reply arrives in netSucess, netFail or netError.
	 */
	private void uploadImage(Bitmap bmp, int index) {
		if (bmp != null) {
			uploadBitmap = ImageUtil.compressImage(bmp, 360, 360);
			imageType = "0";
			if (index == 1) {
				imageType = "3";
			}
			else if (index == 2) {
				imageType = "1";
			}
			else if (index == 3) {
				imageType = "2";
			}
			accountEngine.requestUploadImage(mThis, mCommunicate, dwdHandler, imageType, uploadBitmap);
		}
	}

	/**
	 * Resends the stored bitmap and type unchanged; does nothing if no image has been uploaded
	 * yet.
	 */
	private void uploadImage2() {
		if (uploadBitmap != null) {
			accountEngine.requestUploadImage(mThis, mCommunicate, dwdHandler, imageType, uploadBitmap);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.submit:
			submit();
			break;
		case R.id.shop_img_1:
			selectPic(1);
			break;
		case R.id.shop_img_2:
			selectPic(2);
			break;
		case R.id.shop_img_3:
			selectPic(3);
			break;
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Coordinates are sent as integer micro-degrees in strings; for example, latitude 31.5 becomes
	 * 31500000. The int cast truncates toward zero, and longitude is passed before latitude.
	 */
	private void submit() {
		String shopName = bundle.getString("ShopName");
		String phone = bundle.getString("ShopTel");
		String address = bundle.getString("ShopAddress");

		double lng = bundle.getDouble("ShopLng");
		double lat = bundle.getDouble("ShopLat");
		int iLat = (int) (lat * 1e6);
		int iLng = (int) (lng * 1e6);

		accountEngine.requestSubmitShop(mThis, mCommunicate, dwdHandler, shopName, phone, address,
				name, idNumber, iLng + "", iLat + "");
	}

	private void selectPic(int index) {
		Intent intent = new Intent();
		intent.setClass(mThis, SelectPicPopupWindow.class);
		intent.putExtra("Index", index);
		startActivityForResult(intent, SELECT_PIC);
		mThis.overridePendingTransition(R.anim.bottom_in,
				R.anim.bottom_out);
	}

	@Override
	protected void back() {
		super.back();
		this.finish();
	}

	@Override
	public void netSucess(String method, IServiceData data) {
		super.netSucess(method, data);
		if (TransMethods.FUN_UPLOAD_IMAGE.equals(method)) {
			ProgressDialogDwd.close();
			ImageUploadResult resultData = (ImageUploadResult) data;
			String flag = resultData.getFlag();
			// Only the flag "1" counts as success; any other flag opens the retry dialog instead
			// of filling the slot.
			if (StringUtil.isEqual("1", flag)) {
				setImage(uploadBitmap, uploadIndex);
			}
			else {
				this.showUploadImageFail();
			}
		}
		else if (TransMethods.FUN_SUBMIT_SHOP.equals(method)) {
			ProgressDialogDwd.close();
			SingleToast.ShowToast(mThis, "已提交申请，请等待审核");
			
			SubmitShopResult result = (SubmitShopResult) data;
			SharedPreferences.Editor editor = ShopShared.getEditor(mThis);
			// Stores 5 under "verified" in the shop preferences, and commit writes it
			// synchronously.
			editor.putInt("verified", 5);
			editor.commit();
			
			MyApplication.updateShop = true;
			String selectAddress = SelectAddressActivity.class.getName();
			String authFirst = AuthFirstActivity.class.getName();
			// mApp comes from the base class and may not be set, so the application singleton is
			// used in its place. The two earlier activities of the flow are then closed by class
			// name.
			if (mApp == null) {
				mApp = MyApplication.getInstance();
			}
			mApp.finishActivity(selectAddress);
			mApp.finishActivity(authFirst);
			finish();
		}
	}

	@Override
	public void netFail(String method, IServiceData data) {
		super.netFail(method, data);
		// Only upload failures are handled here; a failed submission is left to the base class.
		if (TransMethods.FUN_UPLOAD_IMAGE.equals(method)) {
			this.showUploadImageFail();
		}
	}

	@Override
	public void netError(String method) {
		super.netError(method);
		if (TransMethods.FUN_UPLOAD_IMAGE.equals(method)) {
			this.showUploadImageFail();
		}
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke in either field re-checks whether submit can be enabled.
		this.updateSubmitView();
	}

	/**
	 * Enables submit only when all three slot flags are set and neither field is empty by
	 * StringUtil.isNull. The field text is read into name and idNumber only once all three photos
	 * are present.
	 */
	private void updateSubmitView() {
		if (imageUploads[0] != 0 && imageUploads[1] != 0 && imageUploads[2] != 0) {
			name = eName.getText().toString();
			idNumber = eIdNumber.getText().toString();
			if (!StringUtil.isNull(name) && !StringUtil.isNull(idNumber)) {
				bSubmit.setEnabled(true);
			}
			else {
				bSubmit.setEnabled(false);
			}
		}
		else {
			bSubmit.setEnabled(false);
		}
	}

	/**
	 * Shows a two-button dialog. Confirm dismisses it and calls uploadImage2, which resends the
	 * last image; cancel only dismisses it.
	 */
	public void showUploadImageFail() {
		final Dialog dialog = new Dialog(mThis, R.style.MyDialogStyle);
		View v = LayoutInflater.from(mThis).inflate(R.layout.dialog, null);
		TextView msgs = (TextView) v.findViewById(R.id.msg);
		Button cancel = (Button) v.findViewById(R.id.cancel);
		Button confrim = (Button) v.findViewById(R.id.confirm);
		confrim.setText("重新上传");
		msgs.setText("图片上传失败，是否重新上传？");
		confrim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				uploadImage2();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(v);
		dialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.screenDestory(mThis, R.id.layout_main);
		// Passes the last uploaded bitmap to the base class's clearBitmap when the screen is
		// destroyed.
		this.clearBitmap(uploadBitmap);
	}
}
