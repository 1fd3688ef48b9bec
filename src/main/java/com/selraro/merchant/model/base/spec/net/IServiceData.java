/*
 * A parsed server reply: its method, status and message.
 */
package com.selraro.merchant.model.base.spec.net;

public interface IServiceData {

	public String getMethod() ;

	public int getStatus() ;

	public String getMsg() ;
}
