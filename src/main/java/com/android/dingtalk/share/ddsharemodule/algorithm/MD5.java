/*
 * Computes MD5 digests of byte arrays, streams and files, returning lowercase hexadecimal text or
 * raw bytes. The file and path overloads check their input, open a stream and hand it to one of
 * two stream overloads. One of these hashes the whole stream; the other skips to an offset and
 * hashes a byte range from there. Each method returns null instead of throwing when a check fails
 * or an exception occurs, and the file overloads close the stream they opened.
 */
package com.android.dingtalk.share.ddsharemodule.algorithm;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5 {
    /**
     * Returns the 32-character lowercase hex MD5 of the array, or null if hashing fails.
     */
    public static final String getMessageDigest(byte[] input) {
        MethodBeat.i(28306);
        char[] HEX_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(input);
            byte[] md = mdInst.digest();
            int digestLength = md.length;
            char[] hexChars = new char[(digestLength * 2)];
            int k = 0;
            // Each digest byte fills two slots, high nibble first, then low; for example, byte
            // 0xAB gives 'a' then 'b'. The mask after the unsigned shift drops the sign bits that
            // widening a negative byte brings in.
            for (int i = 0; i < digestLength; i++) {
                byte byte0 = md[i];
                int k2 = k + 1;
                hexChars[k] = HEX_CHARS[(byte0 >>> 4) & 15];
                k = k2 + 1;
                hexChars[k2] = HEX_CHARS[byte0 & 15];
            }
            String hex = new String(hexChars);
            MethodBeat.o(28306);
            return hex;
        } catch (Exception e) {
            MethodBeat.o(28306);
            return null;
        }
    }

    /**
     * Returns the 16 raw digest bytes, or null if hashing fails.
     */
    public static final byte[] getRawDigest(byte[] input) {
        MethodBeat.i(28307);
        try {
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(input);
            byte[] digest = mdInst.digest();
            MethodBeat.o(28307);
            return digest;
        } catch (Exception e) {
            MethodBeat.o(28307);
            return null;
        }
    }

    /**
     * Hashes up to length bytes starting at offset start, stopping early at end of stream. Invalid
     * arguments, a skip shorter than start or any exception give null.
     */
    public static final String getMD5(FileInputStream input, int bufferSize, int start, int length) {
        MethodBeat.i(28308);
        if (input == null || bufferSize <= 0 || start < 0 || length <= 0) {
            MethodBeat.o(28308);
            return null;
        }
        try {
            if (input.skip((long) start) < ((long) start)) {
                MethodBeat.o(28308);
                return null;
            }
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            StringBuilder hexString = new StringBuilder(32);
            byte[] buffer = new byte[bufferSize];
            int total = 0;
            // Example: length 150 with a 100-byte buffer hashes all of the first read, then only
            // 50 bytes of the second. Total then equals length, so the loop ends on the next pass.
            while (true) {
                int len = input.read(buffer);
                if (len == -1 || total >= length) {
                    break;
                } else {
                    int newTotal = total + len;
                    if (newTotal <= length) {
                        messagedigest.update(buffer, 0, len);
                        total = newTotal;
                    } else {
                        messagedigest.update(buffer, 0, length - total);
                        total = length;
                    }
                }
            }
            byte[] digest = messagedigest.digest();
            for (byte b : digest) {
                // Adding 256 forces three hex digits, so dropping the first leaves a zero-padded
                // pair; for example, byte 0x0A gives "10a" and then "0a".
                hexString.append(Integer.toString((b & 255) + 256, 16).substring(1));
            }
            String hex = hexString.toString();
            MethodBeat.o(28308);
            return hex;
        } catch (Exception e) {
            MethodBeat.o(28308);
            return null;
        }
    }

    /**
     * Hashes the stream from its current position to its end, reading bufferSize bytes at a time.
     */
    public static final String getMD5(FileInputStream input, int bufferSize) {
        MethodBeat.i(28309);
        if (input == null || bufferSize <= 0) {
            MethodBeat.o(28309);
            return null;
        }
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            StringBuilder hexString = new StringBuilder(32);
            byte[] buffer = new byte[bufferSize];
            while (true) {
                int len = input.read(buffer);
                if (len != -1) {
                    messagedigest.update(buffer, 0, len);
                } else {
                    byte[] digest = messagedigest.digest();
                    for (byte b : digest) {
                        hexString.append(Integer.toString((b & 255) + 256, 16).substring(1));
                    }
                    String hex = hexString.toString();
                    MethodBeat.o(28309);
                    return hex;
                }
            }
        } catch (Exception e) {
            MethodBeat.o(28309);
            return null;
        }
    }

    /**
     * A null path or a missing file gives null; otherwise the file is hashed with a 102400-byte
     * buffer.
     */
    public static String getMD5(String filename) {
        MethodBeat.i(28310);
        String md5 = null;
        if (filename != null) {
            File f = new File(filename);
            if (f.exists()) {
                md5 = getMD5(f, 102400);
            }
        }
        MethodBeat.o(28310);
        return md5;
    }

    public static String getMD5(File file) {
        MethodBeat.i(28311);
        String md5 = getMD5(file, 102400);
        MethodBeat.o(28311);
        return md5;
    }

    /**
     * The buffer size is capped at the file length, so a small file is read with one buffer. An
     * empty file gives a size of zero, which the stream overload rejects with null.
     */
    public static String getMD5(File file, int bufferSize) {
        MethodBeat.i(28312);
        if (file == null || bufferSize <= 0 || !file.exists()) {
            MethodBeat.o(28312);
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            long fileSize = (long) bufferSize;
            if (fileSize > file.length()) {
                fileSize = file.length();
            }
            String md5 = getMD5(fis, (int) fileSize);
            fis.close();
            try {
                fis.close();
            } catch (IOException e) {
            }
            MethodBeat.o(28312);
            return md5;
        } catch (Exception e2) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e3) {
                }
            }
            MethodBeat.o(28312);
            return null;
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e4) {
                }
            }
            MethodBeat.o(28312);
            throw th;
        }
    }

    public static String getMD5(String filename, int start, int length) {
        MethodBeat.i(28313);
        String md5 = null;
        if (filename != null) {
            File f = new File(filename);
            if (f.exists()) {
                md5 = getMD5(f, start, length);
            }
        }
        MethodBeat.o(28313);
        return md5;
    }

    /**
     * Hashes length bytes from offset start using a 102400-byte buffer. A range that runs past the
     * end of the file hashes only the bytes that exist.
     */
    public static String getMD5(File file, int start, int length) {
        MethodBeat.i(28314);
        if (file == null || !file.exists() || start < 0 || length <= 0) {
            MethodBeat.o(28314);
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            String fileMd5 = getMD5(fis, 102400, start, length);
            fis.close();
            try {
                fis.close();
            } catch (IOException e) {
            }
            MethodBeat.o(28314);
            return fileMd5;
        } catch (Exception e2) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e3) {
                }
            }
            MethodBeat.o(28314);
            return null;
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e4) {
                }
            }
            MethodBeat.o(28314);
            throw th;
        }
    }
}
