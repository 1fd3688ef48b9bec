/*
 * A hostname verifier that ignores the MeituanHttp passed in and hands every check to the
 * HttpsURLConnection default verifier, so it gives the same results as the default HTTPS check.
 */
package com.selraro.merchant.mockLib.mockhttp.meituan;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MeituanVerifier implements HostnameVerifier {
    public MeituanVerifier(MeituanHttp meituanHttp) {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
