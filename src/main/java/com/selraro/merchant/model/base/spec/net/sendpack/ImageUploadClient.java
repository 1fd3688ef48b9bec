/*
 * Collects the fields and bitmaps for an image upload. Each of the four setters stores its value
 * and also appends a pair of the same name to the inherited params list. addBimap appends to the
 * inherited imageList. The two lists match the pair list and bitmap list that the multipart
 * getDatahttpPost takes.
 */
package com.selraro.merchant.model.base.spec.net.sendpack;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class ImageUploadClient extends BaseClient {

	private String userId = null;
	private String imageType = null;
	private String cityId = null;
	private String systemCode = null;

	public ImageUploadClient(String method) {
		this.setMethod(method);
		params = new ArrayList<>();
		imageList = new ArrayList<Bitmap>();
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
		// Setters append rather than replace, so calling one twice leaves two cityId pairs, and
		// the order of pairs follows the order of setter calls.
		params.add(new BasicNameValuePair("cityId", cityId));
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		params.add(new BasicNameValuePair("userId", userId));
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
		params.add(new BasicNameValuePair("imageType", imageType));
	}

	public String getSystemCode() {
		return systemCode;
	}

	public void setSystemCode(String systemCode) {
		this.systemCode = systemCode;
		params.add(new BasicNameValuePair("systemCode", systemCode));
	}

	public void addBimap(Bitmap bmp) {
		// No null check here, so a null bitmap goes into the list as it is.
		imageList.add(bmp);
	}
}
