/*
 * Declares an empty public class with no members.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

public class DownloadClient {
}
