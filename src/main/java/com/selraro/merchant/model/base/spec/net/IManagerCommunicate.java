/*
 * Queues requests for sending, hands out parsed replies by method name, and fetches pictures.
 */
package com.selraro.merchant.model.base.spec.net;

import android.graphics.Bitmap;

public interface IManagerCommunicate {

	public  IServiceData getServiceData(String mMethods);

	public void sendToDataServer(IClientData data);

	public Bitmap getPictureFileData(String filePath, String file_huId) ;

}
