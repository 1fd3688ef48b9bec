/*
 * Delegates hostname checks to the platform's default HttpsURLConnection verifier, which is
 * captured once when the class loads. The EleHttp constructor argument is not stored.
 */
package com.selraro.merchant.mockLib.mockhttp.eleme;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class EleVerifier implements HostnameVerifier {
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    public EleVerifier(EleHttp eleHttp) {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostname, session);
    }
}
