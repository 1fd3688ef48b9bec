/*
 * Encodes a login result as a flag byte, optional length-prefixed text and an 8-byte session
 * value, and decodes the same layout. In the flag byte, 0x40 marks compression, 0x80 marks text,
 * and the charset travels through the inherited charset helpers. decode also logs the session it
 * reads, and encode writes whatever the public fields hold.
 */
package com.igexin.push.protocol.packet;

import com.igexin.base.core.util.ByteUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class LoginResultPacket extends Packet {

    public boolean compressed;

    public boolean hasText;

    public String charset;

    public String text;

    public long session;

    public LoginResultPacket() {
        command = 5;
    }

    @Override
    public void decode(byte[] b) {
        MethodBeat.i(20300);
        int index = 0;
        byte flags = b[index++];
        compressed = (flags & 0x40) != 0;
        hasText = (flags & 0x80) != 0;
        if (hasText) {
            charset = getCharset(flags);
            // Two bytes after the flag byte give the text length in bytes.
            int size = ByteUtils.getShort(b, index);
            index += 2;
            try {
                text = new String(b, index, size, charset);
            } catch (Exception ignore) {
            }
            index += size;
        }
        // The session is read only if bytes remain after the flag byte and any text; otherwise it
        // stays at its earlier value.
        if (b.length > index) {
            session = ByteUtils.getLong(b, index);
            com.igexin.base.core.log.Logger.log("LoginResult|session = " + session);
        }
        MethodBeat.o(20300);
    }

    @Override
    public byte[] encode() {
        MethodBeat.i(20301);
        byte[] ret = null;
        byte[] data = null;
        byte flags = 0;
        int size = 1;
        int len = 0;
        if (compressed) {
            flags |= 0x40;
        }
        if (hasText) {
            flags |= 0x80;
            size += 2;

            // On a null text or charset, or an unknown charset, the exception is swallowed and len
            // stays 0, so the text flag is sent with an empty body.
            try {
                data = text.getBytes(charset);
                len = data.length;
                size += len;
            } catch (Exception ignore) {
            }
            flags |= getCharsetFlag(charset);
        }
        // A 2-byte text gives 1 + 2 + 2 + 8 = 13 bytes, and no text gives 9.
        size += 8;
        ret = new byte[size];
        int index = 0;
        index += ByteUtils.putByte(flags, ret, index);
        if (hasText) {
            index += ByteUtils.putShort(len, ret, index);
            if (data != null) {
                index += ByteUtils.putBytes(data, 0, ret, index, len);
            }
        }
        index += ByteUtils.putLong(session, ret, index);
        MethodBeat.o(20301);
        return ret;
    }
}
