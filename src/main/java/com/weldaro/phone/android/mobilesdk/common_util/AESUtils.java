/*
 * Encrypts text with AES in CBC mode with PKCS5 padding and returns it as text from the package's
 * own Base64 encoder. Both public methods share the private cipher helper, which uses the key
 * string's bytes directly as the AES key, so they must be 16, 24 or 32 bytes long or Cipher.init
 * fails.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.MethodBeat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

	/**
	 * Never throws: a null or empty argument, or any cipher failure such as a wrong key length,
	 * yields null.
	 */
	public static String encryptQuietly(String seedkey, String cleardata) {
		MethodBeat.i(42853);
		String result = null;
		try {
			if (!TextUtils.isEmpty(seedkey) && !TextUtils.isEmpty(cleardata))
			{
				result = Base64.encode(cipher(cleardata.getBytes(), seedkey
						.getBytes(), Cipher.ENCRYPT_MODE));
			}
		} catch (Exception ex) {
		}
		MethodBeat.o(42853);
		return result;
	}

	public static String encrypt(String seedkey, String cleardata)
			throws Exception {
		MethodBeat.i(42854);
		// Empty input returns null, but cipher errors reach the caller, unlike encryptQuietly.
		if (TextUtils.isEmpty(cleardata) || TextUtils.isEmpty(seedkey)) {
			MethodBeat.o(42854);
			return null;
		}
		String result = Base64.encode(cipher(cleardata.getBytes(), seedkey
				.getBytes(), Cipher.ENCRYPT_MODE));
		MethodBeat.o(42854);
		return result;
	}

	private static byte[] cipher(byte[] input, byte[] kbytes, int mode)
			throws Exception {
		MethodBeat.i(42856);
		SecretKeySpec skey = new SecretKeySpec(kbytes, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, skey, new IvParameterSpec(new byte[cipher
				.getBlockSize()]));
		byte[] ret = cipher.doFinal(input);
		MethodBeat.o(42856);
		return ret;
	}

}
