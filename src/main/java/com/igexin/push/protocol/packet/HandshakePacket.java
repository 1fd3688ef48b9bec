/*
 * Reads one handshake layout and writes another. decode takes a version, an app id, an encrypted
 * key and a session id from a received array. encode sends the app id, a key from EncryptUtils and
 * an IV made from the current time. As a result, the fields decode fills are not all the ones
 * encode writes.
 */
package com.igexin.push.protocol.packet;

import com.igexin.base.core.util.ByteUtils;
import com.igexin.push.util.EncryptUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class HandshakePacket extends Packet {

    public byte version;

    public String appId;

    public byte[] encryptedKey;

    public String sessionId;

    public HandshakePacket() {
        MethodBeat.i(20292);
        command = 96;
        options = 4;
        // Adds bit 0x10 to the inherited attributes and keeps any bits already set.
        attributes |= 0x10;
        MethodBeat.o(20292);
    }

    private String readUtf8(byte[] b, int off, int len) {
        MethodBeat.i(20295);
        String ret = "";
        try {
            ret = new String(b, off, len, "UTF-8");
            MethodBeat.o(20295);
            return ret;
        } catch (Exception e) {
        }
        MethodBeat.o(20295);
        return ret;
    }

    @Override
    public void decode(byte[] b) {
        MethodBeat.i(20293);
        // Each field after the version is a length byte and that many bytes. A short array throws,
        // and the catch leaves the later fields unset.
        try {
            int len = 0;
            int index = 0;
            version = b[index];
            index++;
            len = (b[index] & 0xFF);
            index++;
            appId = readUtf8(b, index, len);
            index += len;
            len = (b[index] & 0xFF);
            index++;
            encryptedKey = new byte[len];
            System.arraycopy(b, index, encryptedKey, 0, len);
            index += len;
            len = (b[index] & 0xFF);
            index++;
            sessionId = readUtf8(b, index, len);
        } catch (Exception e) {
        }
        MethodBeat.o(20293);
    }

    @Override
    public byte[] encode() {
        MethodBeat.i(20294);
        byte[] ret = null;
        byte[] bAppId = appId.getBytes();
        // The IV input is the current time in whole seconds, so two encodes in the same second
        // pass the same value to getIV.
        int t = (int) (System.currentTimeMillis() / 1000);
        byte[] iv = EncryptUtils.getIV(ByteUtils.intToBytes(t));
        byte[] tmp = EncryptUtils.getSocketAESKey();

        // The layout is a zero byte, a length byte and appId, a 2-byte key length and the key,
        // then a length byte and the IV. A 5-byte appId with a 16-byte key and a 16-byte IV gives
        // 2 + 5 + 2 + 16 + 1 + 16 = 42 bytes.
        byte[] data = new byte[2 + bAppId.length + 2 + tmp.length + 1 + iv.length];
        int startIndex = 0;
        // The version field is not used here; the first byte is always 0.
        startIndex += ByteUtils.putByte(0, data, startIndex);
        startIndex += ByteUtils.putByte((byte) bAppId.length, data, startIndex);
        startIndex += ByteUtils.putBytes(bAppId, 0, data, startIndex, bAppId.length);
        startIndex += ByteUtils.putShort((short) tmp.length, data, startIndex);
        startIndex += ByteUtils.putBytes(tmp, 0, data, startIndex, tmp.length);
        startIndex += ByteUtils.putByte((byte) iv.length, data, startIndex);
        ByteUtils.putBytes(iv, 0, data, startIndex, iv.length);

        ret = data;
        MethodBeat.o(20294);
        return ret;
    }
}
