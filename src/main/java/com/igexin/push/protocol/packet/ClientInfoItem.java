/*
 * Encodes one typed text value as a type byte, a one-byte length and the value's bytes, for use in
 * ClientInfoPacket's item section. It has no decoding of its own.
 */
package com.igexin.push.protocol.packet;

import com.tencent.matrix.trace.core.MethodBeat;

public class ClientInfoItem extends Packet {

    public byte type;

    public Object value;

    @Override
    public void decode(byte[] b) {}

    @Override
    public byte[] encode() {
        MethodBeat.i(20299);
        byte[] v = null;
        // type 0x03 is not encoded
        if (type == 0x01 || type == 0x02 || type == 0x04) {
            v = ((String) value).getBytes();
        }
        byte[] data = null;
        if (v != null) {
            data = new byte[2 + v.length];

            data[0] = type;
            int index = 1;
            data[index++] = (byte) v.length;
            System.arraycopy(v, 0, data, index, v.length);
        }
        MethodBeat.o(20299);
        return data;
    }
}
