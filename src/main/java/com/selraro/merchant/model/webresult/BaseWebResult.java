/*
 * Empty base type; its subclasses implement IKeepBean through it.
 */
package com.selraro.merchant.model.webresult;

import com.weldaro.phone.android.mobilesdk.common_rpc.IKeepBean;

public class BaseWebResult implements IKeepBean{

}
