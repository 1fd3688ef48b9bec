package com.selraro.merchant.weex.model;

/**
 * 导航栏的请求的数据对应的实体类
 */

public class WeexNavBarCallHandler {
    /**
     * Same four fields as WeexCallHandler, but params is public and stays raw text.
     */
    public String name;//H5调用顶部导航栏的方法名：初始化，设置右侧导航
    public String params;//参数
    public String onSuccess;//成功回调的JS
    public String onFail;//失败回调的JS
}
