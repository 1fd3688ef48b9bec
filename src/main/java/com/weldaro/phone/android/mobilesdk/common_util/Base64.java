/*
 * Encodes bytes as standard Base64 text with the '+' and '/' alphabet and '=' padding. Static
 * initializers fill the lookup tables once at class load. encode walks the input three bytes at a
 * time, then handles the one or two leftover bytes.
 */
package com.weldaro.phone.android.mobilesdk.common_util;

import com.tencent.matrix.trace.core.MethodBeat;

/**
 * See rfc2045 6.8 <br>
 * If the length of byte[] is 8*(3*N+1), OutPut Result add 2 '='<br>
 * If the length of byte[] is 8*(3*N+2), OutPut Result add 1 '='<br>
 */
public final class Base64 {

	private static final byte[] decodeTable = new byte[128];
	static {
		for (int i = 0; i < 128; i++) {
			decodeTable[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			decodeTable[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			decodeTable[i] = (byte) (i - 'a' + 26);
		}
		for (int i = '9'; i >= '0'; i--) {
			decodeTable[i] = (byte) (i - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;
	}

	/**
	 * Maps each 6-bit value from 0 to 63 to its output character: A-Z, a-z, 0-9, then '+' and '/'.
	 */
	private static final char[] encodeTable = new char[64];

	static {
		for (int i = 0; i <= 25; i++) {
			encodeTable[i] = (char) ('A' + i);
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			encodeTable[i] = (char) ('a' + j);
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			encodeTable[i] = (char) ('0' + j);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	public static String encode(final byte[] data) {
		MethodBeat.i(42875);
		if (data == null) {
			MethodBeat.o(42875);
			return null;
		}

		final int dataBitLength = data.length * 8;
		if (dataBitLength == 0) {
			MethodBeat.o(42875);
			return "";
		}
		int remind = dataBitLength % 24;
		int span = dataBitLength / 24;
		// Output has four characters per started 3-byte group: 4 bytes give 32 bits, so remind is
		// 8, span is 1 and the array holds 8 characters.
		final char[] r = new char[(remind != 0) ? (span + 1) * 4 : span * 4];

		byte d1, d2, d3;
		for (int i = 0, index = 0; i < span; index += 3, i++) {
			d1 = data[index];
			d2 = data[index + 1];
			d3 = data[index + 2];
			// The masks after each shift drop the sign bits Java spreads into negative bytes, so
			// every index stays within 0 to 63.
			r[i * 4] = encodeTable[(d1 >> 2) & 0x3f];
			r[i * 4 + 1] = encodeTable[((d1 << 4) & 0x30) | ((d2 >> 4) & 0xf)];
			r[i * 4 + 2] = encodeTable[((d2 << 2) & 0x3c) | ((d3 >> 6) & 0x03)];
			r[i * 4 + 3] = encodeTable[d3 & 0x3f];
		}

		switch (remind) {
		case 8:
			// For 4 bytes span becomes 3, the last byte's index, and span / 3 * 4 = 4 is where its
			// final group starts.
			span = dataBitLength / 8 - 1;
			d1 = data[span];
			r[span / 3 * 4] = encodeTable[(d1 >> 2) & 0x3f];
			r[span / 3 * 4 + 1] = encodeTable[((d1 << 4) & 0x30)];
			r[span / 3 * 4 + 2] = '=';
			r[span / 3 * 4 + 3] = '=';
			break;
		case 16:
			span = dataBitLength / 8 - 2;
			d1 = data[span];
			d2 = data[span + 1];
			r[span / 3 * 4] = encodeTable[(d1 >> 2) & 0x3f];
			r[span / 3 * 4 + 1] = encodeTable[((d1 << 4) & 0x30)
					| ((d2 >> 4) & 0x0f)];
			r[span / 3 * 4 + 2] = encodeTable[((d2 << 2) & 0x3c)];
			r[span / 3 * 4 + 3] = '=';
			break;
		default:
			break;
		}
		String encoded = new String(r);
		MethodBeat.o(42875);
		return encoded;
	}

}
