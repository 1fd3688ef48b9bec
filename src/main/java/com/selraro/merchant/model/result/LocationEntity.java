package com.selraro.merchant.model.result;

import java.io.Serializable;

/** 
 * @description 地址位置信息
 */
public class LocationEntity implements Serializable  {
	/**
	 * Changing this id makes previously serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 12828L;
	/**
	 * 纬度
	 */
	public double lat = 0.0;
	/**
	 * 经度
	 */
	public double lng = 0.0;
	/**
	 * 0有精度0比较精准
	 */
	public float accuracy = 0.0f;
	/**
	 * -1未定位,61 GPS定位结果，GPS定位成功


        62 无法获取有效定位依据，定位失败，请检查运营商网络或者wifi网络是否正常开启，尝试重新请求定位


        63 网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位


        65 定位缓存的结果


        67 离线定位结果，通过requestOfflineLocation调用时对应的返回结果


        68 网络连接失败时，查找本地离线定位时对应的返回结果


        161 网络定位结果，网络定位成功


        162 请求串密文解析失败，一般是由于客户端SO文件加载失败造成，请严格参照develop guide重新集成


        502 key参数错误，请按照说明文档重新申请KEY


        505 key不存在或者非法，请按照说明文档重新申请KEY


        601 key服务被开发者自己禁用，请按照说明文档重新申请KEY


        602 key mcode不匹配，您的ak配置过程中安全码设置有问题，请确保：sha1正确，“;”分号是英文状态；且包名是您工程的包，AK设置没有设置APP的包名。


        501～700 key验证失败，请按照说明文档重新申请KEY*/
	public int locType = -1;
	/**
	 * address and city stay null until filled. Only lat, lng, accuracy and locType have explicit
	 * defaults.
	 */
	public String address;
	public String city;

	/**
	 * locationType is a separate field from locType above, and the two are not linked here.
	 */
	public int locationType;
	public LocationEntity() {
		super();
	}
	
}
