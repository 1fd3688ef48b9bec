/*
 * Computes lowercase hexadecimal MD5 and SHA-1 digests of UTF-8 strings, and the MD5 of a file's
 * contents. Every digest is turned into text by toHex, and any exception is printed and becomes a
 * null result instead of propagating.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.FileInputStream;
import java.security.MessageDigest;

public class DigestUtils {
    /**
     * Lookup table indexed by a 4-bit value from 0 to 15, so toHex emits lowercase hex.
     */
    private static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static final String md5Hex(String plainText) {
        MethodBeat.i(42989);
        String secMd5 = null;
        try {
            // A null plainText throws here, and the catch turns that into a null return.
            byte[] buf = plainText.getBytes("UTF-8");
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buf);
            byte[] encryContext = md.digest();
            secMd5 = new String(toHex(encryContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(42989);
        return secMd5;
    }

    public static String sha1Hex(String plainText) {
        MethodBeat.i(42990);
        String retMsg = null;
        try {
            MessageDigest msgDigest = null;
            msgDigest = MessageDigest.getInstance("SHA-1");
            msgDigest.update(plainText.getBytes("UTF-8"));
            byte[] digest = msgDigest.digest();
            retMsg = new String(toHex(digest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodBeat.o(42990);
        return retMsg;
    }

    /**
     * Output is twice the input length, high nibble first: a 16-byte MD5 gives 32 characters and a
     * 20-byte SHA-1 gives 40, with j moving two slots per byte.
     */
    private static char[] toHex(byte[] digested) {
        int l = digested.length;
        char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; i < l; i++) {
            int j2 = j + 1;
            // Masking before shifting stops a negative byte from sign-extending: byte 0xAF (-81) &
            // 240 is 160, and 160 shifted right by 4 is 10, giving 'a'; 0xAF & 15 is 15, giving
            // 'f'.
            out[j] = hexDigits[(digested[i] & 240) >>> 4];
            j = j2 + 1;
            out[j2] = hexDigits[digested[i] & 15];
        }
        return out;
    }

    public static String md5File(String filePath) {
        FileInputStream fis = null;
        MethodBeat.i(42991);
        try {
            byte[] buffer = new byte[1024];
            String secMd5 = null;
            fis = new FileInputStream(filePath);
            MessageDigest md = MessageDigest.getInstance("MD5");
            while (true) {
                // read returns -1 at end of file, which ends the loop, so the file is hashed in
                // 1024-byte chunks and never held whole in memory.
                int numRead = fis.read(buffer);
                if (numRead <= 0) {
                    break;
                }
                md.update(buffer, 0, numRead);
            }
            byte[] encryContext = md.digest();
            secMd5 = new String(toHex(encryContext));
            return secMd5;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both success and failure, and an exception from close is
            // ignored.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e4) {
                }
            }
            MethodBeat.o(42991);
        }
    }
}
