/*
 * Stand-in for the app's missing native library libnewencrytionkey.so, loaded by
 * com.weldaro.phone.android.mobilesdk.common_util.EncrytionKey. The real library holds the AES key the app encrypts
 * passwords with before sending them; this is a stand-in key (16 bytes: AES-128) for the stand-in back end.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_weldaro_phone_android_mobilesdk_common_1util_EncrytionKey_getPwdEncrytionKey(JNIEnv *env, jobject self)
{
    return (*env)->NewStringUTF(env, "standinPwdKey016");
}
