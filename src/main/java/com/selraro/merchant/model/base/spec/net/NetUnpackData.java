/*
 * getInstance hands out one object on its first call and null after that, and Unpack ignores its
 * arguments and returns null.
 */
package com.selraro.merchant.model.base.spec.net;

import android.os.Handler;

/*
 * 将接收到的数据整理，转化为Java的对象
 */
public class NetUnpackData {
	private static boolean mFlag = true;// mFlag是个标志量，不会对外开放

	/*
	 * 获得本类的一个对象，只会执行一次
	 */
	public static NetUnpackData getInstance() {
		if (mFlag) {
			mFlag = false;
			return new NetUnpackData();
		}
		return null;
	}

    public IServiceData Unpack(String method, String data, Handler handler)
            throws Exception {
        return null;
    }
}
