/*
 * Chinese user-facing error texts for data errors and network failures such as no network,
 * connection timeout, slow speed, request scheduling and IO errors; callers choose the message
 * themselves.
 */
package com.weldaro.phone.android.mobilesdk.common_model;

public class Strings {
   public static final String DADA_ERROR_MSG = "数据异常，请重试!";
   public static final String NETWORK_ERROR_MSG = "网络异常，请检测网络后重试!";
   public static final String NETWORK_UNKNOWN_ERROR_MSG = "系统错误，请重试!";
   public static final String NETWORK_UNAVAILABLE_MSG = "网络不可用";
   public static final String NETWORK_CONNECTION_EXCEPTION_MSG = "网络连接超时";
   public static final String NETWORK_SOCKET_EXCEPTION_MSG = "网络速度过慢";
   public static final String NETWORK_SCHEDULE_ERROR_MSG = "客户端网络请求调度错误";
   public static final String NETWORK_IO_EXCEPTION_MSG = "网络IO异常";
}
