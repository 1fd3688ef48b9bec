/*
 * Converts a push data packet to and from bytes. It holds a 16-bit id, a byte with flags and
 * charset, an 8-byte timestamp, a short extra string, a payload, a raw attachment and an optional
 * title. The payload and attachment lengths use a variable-length encoding, while extra and title
 * use one length byte each. flags decides whether the payload is raw bytes (0xC0) or text in
 * charset on both paths. encode also marks large results in the inherited options.
 */
package com.igexin.push.protocol.packet;

import com.igexin.base.core.util.ByteUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class PushDataPacket extends Packet {

    public int packetId;

    public int flags;

    public long timestamp;

    public String extra;

    public Object payload;

    public Object attachment;

    public String title = "";

    public String charset = "UTF-8";

    public PushDataPacket() {
        command = 25;
        options = 20;
    }

    /**
     * Replaces every flag bit with 0x80, so a payload is then treated as text, not bytes.
     */
    public final void setFlag() {
        this.flags = 0x80;
    }

    @Override
    public void decode(byte[] b) {
        MethodBeat.i(20287);
        packetId = ByteUtils.getShort(b, 0);

        // Only bits 0xC0 become flags; the charset is taken from the same byte.
        flags = (int) (b[2] & 0xC0);
        charset = getCharset(b[2]);
        int index = 3;
        // Bytes 3 to 10 hold the timestamp and byte 11 the extra length, so extra always starts at
        // offset 12.
        timestamp = ByteUtils.getLong(b, index);
        index += 8;
        int size = (b[index] & 0xFF);
        index++;
        try {
            extra = new String(b, index, size, charset);
        } catch (Exception ignore) {
        }
        index += size;
        // payload length: 7 bits per byte, high bit set while more bytes follow
        size = 0;
        do {
            size <<= 7;
            // A single length byte 0x0A ends the loop at once with size 10, because its high bit
            // is clear.
            size |= b[index] & 0x7F;
        } while ((b[index++] & 0x80) != 0 && index < b.length);
        // Returning here leaves payload, attachment and title unset, and title keeps its default
        // "".
        if (size < 0 || size > b.length - index) {
            MethodBeat.o(20287);
            return;
        }
        if (size > 0) {
            if (flags == 0xC0) {
                payload = new byte[size];
                System.arraycopy(b, index, payload, 0, size);
            } else {
                try {
                    payload = new String(b, index, size, charset);
                } catch (Exception ignore) {
                }
            }
        }
        index += size;

        // attachment
        size = 0;
        // The attachment uses the same length scheme but is always kept as raw bytes, whatever
        // flags says.
        do {
            size <<= 7;
            size |= b[index] & 0x7F;
        } while ((b[index++] & 0x80) != 0 && index < b.length);
        if (size < 0 || size > b.length - index) {
            MethodBeat.o(20287);
            return;
        }
        if (size > 0) {
            attachment = new byte[size];
            System.arraycopy(b, index, attachment, 0, size);
        }
        index += size;

        // The title is optional: with no bytes after the attachment it stays "".
        if (b.length > index) {
            size = (b[index++] & 0xFF);
            try {
                title = new String(b, index, size, charset);
            } catch (Exception ignore) {
            }
        }
        MethodBeat.o(20287);
    }

    @Override
    public byte[] encode() {
        MethodBeat.i(20288);
        byte[] ret = null;

        try {
            byte[] extraData = extra.getBytes(charset);
            byte[] payloadData = null;
            // An empty string payload is sent as length zero. A payload whose type does not match
            // flags throws, and encode then returns null.
            if (!"".equals(payload)) {
                if (flags == 0xC0) {
                    payloadData = (byte[]) payload;
                } else {
                    payloadData = ((String) payload).getBytes(charset);
                }
            }
            byte[] attachData = null;
            // attachment must be a byte[]; any other type throws, and encode returns null.
            if (attachment != null) {
                attachData = (byte[]) attachment;
            }
            byte[] titleData = title.getBytes(charset);
            int payloadSize = payloadData == null ? 0 : payloadData.length;
            int attachSize = attachData == null ? 0 : attachData.length;
            byte[] payloadLenEnc = ByteUtils.toVarInt(payloadSize);
            byte[] attachLenEnc = ByteUtils.toVarInt(attachSize);
            // The 12 fixed bytes are the id (2), the flag byte (1), the timestamp (8) and the
            // extra length (1); the extra 1 is the title length byte. Extra 4, payload 10, no
            // attachment and title 3, each with one-byte lengths, give 12 + 1 + 4 + 1 + 10 + 1 + 0
            // + 3 = 32.
            ret = new byte[
                12 + 1 + extraData.length + payloadLenEnc.length + payloadSize
                    + attachLenEnc.length + attachSize + titleData.length];
            int offset = 0;
            offset += ByteUtils.putShort(packetId, ret, offset);
            offset += ByteUtils.putByte(flags | getCharsetFlag(charset), ret, offset);
            offset += ByteUtils.putLong(timestamp, ret, offset);
            offset += ByteUtils.putByte(extraData.length, ret, offset);
            offset += ByteUtils.putBytes(extraData, 0, ret, offset, extraData.length);
            offset += ByteUtils.putBytes(payloadLenEnc, 0, ret, offset, payloadLenEnc.length);
            if (payloadSize > 0) {
                offset += ByteUtils.putBytes(payloadData, 0, ret, offset, payloadSize);
            }
            offset += ByteUtils.putBytes(attachLenEnc, 0, ret, offset, attachLenEnc.length);
            if (attachSize > 0) {
                offset += ByteUtils.putBytes(attachData, 0, ret, offset, attachSize);
            }
            offset += ByteUtils.putByte(titleData.length, ret, offset);
            ByteUtils.putBytes(titleData, 0, ret, offset, titleData.length);
        } catch (Exception ignored) {
        }
        // Results of 512 bytes or more set bit 0x80 in options. It is never cleared here, so a
        // later smaller encode of the same object keeps it.
        if (ret != null && ret.length >= 512) {
            this.options |= 0x80;
        }
        MethodBeat.o(20288);
        return ret;
    }
}
