/*
 * Stand-in for the app's missing native library libencrytkey.so, loaded by
 * com.weldaro.phone.android.mobilesdk.common_util.EncrytionKey. The real library holds the keys the app signs its
 * requests with (getEncrytionKey also keys the log agent's AES, so it is 16 bytes: AES-128); these are stand-in keys
 * for the stand-in back end.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_weldaro_phone_android_mobilesdk_common_1util_EncrytionKey_getEncrytionKey(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "standinSignKey01");
}

JNIEXPORT jstring JNICALL
Java_com_weldaro_phone_android_mobilesdk_common_1util_EncrytionKey_getEncrytionKey2(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "standin-sign-key-2");
}
