/*
 * Builds a request signature from a query string. The &-separated pairs are sorted, joined and
 * URL-decoded, then key + params + serviceName is hashed with SHA-1, and the SHA-1 hex text is
 * hashed again with MD5. appendSign returns the original params with "&sign=" and that value
 * added, while computeSign and computeSignText return the value alone. The key is fetched from
 * EncrytionKey on every call.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.net.URLDecoder;
import java.util.Arrays;

public class EncryptUtils {
    public static String appendSign(String params, String serviceName) {
        MethodBeat.i(42996);
        String[] paramArr = params.split("&");
        // Sorting uses String natural order on the still-encoded pairs, so "b=2&a=1" becomes
        // "a=1&b=2"; decoding happens only afterwards.
        Arrays.sort(paramArr);
        String sortParam = join(paramArr, "&");
        try {
            // If decoding throws, sortParam keeps the sorted but undecoded text.
            sortParam = URLDecoder.decode(sortParam, "UTF-8");
        } catch (Exception e) {
        }
        // sign = md5(sha1(key + sorted, decoded params + serviceName))
        String sign = DigestUtils.md5Hex(DigestUtils.sha1Hex(new StringBuffer().append(EncrytionKey.fetchEncrytionKey()).append(sortParam).append(serviceName).toString()));
        // The sign is appended to params in the caller's original order, not the sorted order that
        // was hashed.
        StringBuffer stringBuffer = new StringBuffer(params);
        stringBuffer.append("&sign=").append(sign);
        String signedParams = stringBuffer.toString();
        MethodBeat.o(42996);
        return signedParams;
    }

    public static String computeSign(String params, String serviceName) {
        MethodBeat.i(42997);
        String[] paramArr = params.split("&");
        Arrays.sort(paramArr);
        String sortParam = join(paramArr, "&");
        try {
            sortParam = URLDecoder.decode(sortParam, "UTF-8");
        } catch (Exception e) {
        }
        // Same recipe as appendSign, so both give the same sign for the same params and
        // serviceName.
        String sign = DigestUtils.md5Hex(DigestUtils.sha1Hex(new StringBuffer().append(EncrytionKey.fetchEncrytionKey()).append(sortParam).append(serviceName).toString()));
        MethodBeat.o(42997);
        return sign;
    }

    public static String computeSignText(String params, String serviceName) {
        MethodBeat.i(42998);
        String signText = new StringBuffer().append(computeSign(params, serviceName)).toString();
        MethodBeat.o(42998);
        return signText;
    }

    /**
     * A null array gives null, an empty array gives "", and a null separator acts as "". A null
     * element adds nothing, but its separator is still written, so {"a", null, "b"} with "&" gives
     * "a&&b".
     */
    public static String join(Object[] array, String separator) {
        MethodBeat.i(42999);
        if (array == null) {
            MethodBeat.o(42999);
            return null;
        }
        if (separator == null) {
            separator = "";
        }
        int arraySize = array.length;
        int bufSize = arraySize;
        if (bufSize <= 0) {
            MethodBeat.o(42999);
            return "";
        }
        // This only sets the initial capacity, estimated from the first element's length (16 if it
        // is null); the buffer grows as needed.
        StringBuffer buf = new StringBuffer(((array[0] != null ? array[0].toString().length() : 16) + separator.length()) * bufSize);
        for (int i = 0; i < arraySize; i++) {
            if (i > 0) {
                buf.append(separator);
            }
            if (array[i] != null) {
                buf.append(array[i]);
            }
        }
        String joined = buf.toString();
        MethodBeat.o(42999);
        return joined;
    }
}
