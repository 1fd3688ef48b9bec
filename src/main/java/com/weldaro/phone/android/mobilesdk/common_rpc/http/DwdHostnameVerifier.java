/*
 * Delegates every check to the default verifier of HttpsURLConnection as it stands at call time,
 * so it accepts exactly the host names that verifier accepts.
 */
package com.weldaro.phone.android.mobilesdk.common_rpc.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks the server's host name against its certificate, as the platform does.
 */
public class DwdHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
