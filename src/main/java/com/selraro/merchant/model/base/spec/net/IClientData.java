/*
 * A queued request: its method name as the key, form parameters, optional images, and the Handler
 * that receives the result.
 */
package com.selraro.merchant.model.base.spec.net;

import android.graphics.Bitmap;
import android.os.Handler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public interface IClientData {

	public ArrayList<NameValuePair> getParmasList();
	
	public ArrayList<Bitmap> getImageList() ;

	public Handler getHandler();

	public String getMethod();

	public void setHandler(Handler handler) ;

}
