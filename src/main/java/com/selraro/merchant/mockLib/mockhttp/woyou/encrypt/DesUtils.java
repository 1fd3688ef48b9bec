/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, using a caller-supplied
 * key and the fixed IV, and carries the ciphertext as Base64 text. encode turns plain text into
 * Base64 ciphertext and decode reverses it. Both public methods return an empty string instead of
 * throwing when the cipher fails, though encode still throws on a null value because it calls
 * getBytes on it.
 */
package com.selraro.merchant.mockLib.mockhttp.woyou.encrypt;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密
 */
public class DesUtils {
    public static String key = "YOUR_KEY";
    /**
     * The IV bytes come from this string in the platform charset, and DES in CBC mode needs
     * exactly 8 of them.
     */
    public static final String IV = "12345678";

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    /**
     * DECODE
     *
     * @param key   the key
     * @param value the value
     * @return the decoded string
     */
    public static String decode(String key, String value) {
        String result = "";
        byte[] toUnCode = null;
        try {
            if (System.getProperty("os.name") != null
                    && !System.getProperty("os.name").equalsIgnoreCase("sunos")
                    && System.getProperty("os.name").equalsIgnoreCase("linux")) {
            }
            // Malformed Base64 throws IllegalArgumentException. It is caught below, which leaves
            // result empty.
            toUnCode = Base64.decode(value, Base64.DEFAULT);
            byte[] bts = decode(key, toUnCode);
            // An empty plaintext decrypts to an empty array, which also leaves result as the empty
            // string.
            if (bts != null && bts.length > 0) {
                result = new String(bts);
            }
        } catch (Exception e) {
        }
        return result;
    }

    private static byte[] decode(String key, byte[] data) throws Exception {
        try {
            // DESKeySpec uses the first 8 bytes of the key and throws if it has fewer.
            DESKeySpec spec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey desKey = keyFactory.generateSecret(spec);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, desKey, new IvParameterSpec(IV.getBytes()));
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure is rethrown as a new Exception whose message is the key and which has no
            // cause attached. The public decode then swallows it.
            throw new Exception(key);
        }
    }

    /**
     * encode
     *
     * @param key   the key
     * @param value the value
     * @return encoded string
     */
    public static String encode(String key, String value) throws Exception {
        // getBytes uses the platform charset, the same one new String uses in decode, so a round
        // trip returns the same text.
        return encode(key, value.getBytes());
    }

    private static String encode(String key, byte[] data) throws Exception {
        // result stays empty if any step fails, because both catch blocks, including the Throwable
        // one, swallow the error.
        String result = "";
        try {
            DESKeySpec spec = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey desKey = keyFactory.generateSecret(spec);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, desKey, new IvParameterSpec(IV.getBytes()));
            byte[] datas = cipher.doFinal(data);
            if (datas != null && datas.length > 0) {
                // Base64.DEFAULT breaks lines every 76 characters and ends with a newline, and
                // decode reads that form back with the same flag.
                result = Base64.encodeToString(datas, Base64.DEFAULT);
            }
        } catch (Exception e) {
        } catch (Throwable e) {
        }
        return result;
    }
}
