/*
 * Computes an MD5 digest of a string and renders it as 32 hex characters, two per byte, in lower
 * case unless upper is set.
 */
package com.selraro.lib.hacklog.util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5Util {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * The default form hashes the UTF-8 bytes and returns upper-case hex.
     */
    public static String MD5Encode(String origin) {
        MethodBeat.i(21832);
        String resultString = MD5Encode(origin, "utf-8", true);
        MethodBeat.o(21832);
        return resultString;
    }

    /**
     * charsetName decides which bytes are hashed, so the same text gives different digests under
     * different charsets.
     */
    public static String MD5Encode(String origin, String charsetName, boolean upper) {
        MethodBeat.i(21833);
        String resultString = null;
        try {
            resultString = origin;
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(resultString.getBytes(charsetName));
            resultString = byteArrayToHexString(md.digest());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String result = upper ? resultString.toUpperCase() : resultString;
        MethodBeat.o(21833);
        return result;
    }

    private static String byteArrayToHexString(byte[] bs) {
        MethodBeat.i(21834);
        StringBuilder hexStringBuilder = new StringBuilder();
        for (byte b : bs) {
            hexStringBuilder.append(byteToHexString(b));
        }
        String hexString = hexStringBuilder.toString();
        MethodBeat.o(21834);
        return hexString;
    }

    /**
     * Java bytes are signed, so adding 256 maps -128..-1 onto 128..255 before the value is split
     * into nibbles. For example, -1 becomes 255, which gives 15 and 15 and so "ff"; 10 gives 0 and
     * 10 and so "0a", which keeps each byte at two characters.
     */
    private static String byteToHexString(byte b) {
        MethodBeat.i(21835);
        int n = b;
        if (n < 0)
            n = 256 + n;
        int highNibble = n / 16;
        int lowNibble = n % 16;
        String hexString = HEX_DIGITS[highNibble] + HEX_DIGITS[lowNibble];
        MethodBeat.o(21835);
        return hexString;
    }
}
