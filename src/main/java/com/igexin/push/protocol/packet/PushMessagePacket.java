/*
 * Converts a push message to and from bytes. The layout is a 16-bit id, a byte with flags and
 * charset, a variable-length payload size with the payload, then a one-byte extra length and the
 * extra string. flags decides on both paths whether the payload is raw bytes (0xC0) or text in
 * charset. encode marks results of 512 bytes or more in the inherited options. receipt and status
 * are only stored and returned here, with status starting at 1.
 */
package com.igexin.push.protocol.packet;

import com.igexin.base.core.util.ByteUtils;
import com.igexin.push.receipt.model.Receipt;
import com.tencent.matrix.trace.core.MethodBeat;

public class PushMessagePacket extends Packet {

    public Object payload;

    public int packetId;

    public int flags;

    public String extra;

    public Receipt receipt;

    public String charset = "UTF-8";

    public int status = 1;

    public PushMessagePacket() {
        command = 27;
        options = 20;
    }

    /**
     * Sets flags to 0x40 and clears the other bits. Since that is not 0xC0, the payload is still
     * read and written as text in charset.
     */
    public final void setCompressedFlag() {
        this.flags = 0x40;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReceipt(Receipt receipt) {
        this.receipt = receipt;
    }

    @Override
    public void decode(byte[] b) {
        MethodBeat.i(20285);
        // the top two bits of byte 2 are the payload flags, the same byte also carries the charset
        packetId = ByteUtils.getShort(b, 0);

        // Only bits 0xC0 become flags, and the charset is read from the same byte, so byte 0xC1
        // gives flags 0xC0.
        flags = (int) (b[2] & 0xC0);
        charset = getCharset(b[2]);
        int size = 0;
        int index = 3;
        // payload length: 7 bits per byte, high bit set while more bytes follow
        do {
            // Groups come high-order first: bytes 0x82 0x01 give 2, then (2 << 7) | 1 = 257.
            size <<= 7;
            size |= b[index] & 0x7F;
        } while ((b[index++] & 0x80) != 0 && index < b.length);
        // A length past the end of the array ends decode here, leaving payload and extra with
        // their earlier values.
        if (size < 0 || size > b.length - index) {
            MethodBeat.o(20285);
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
        // The extra length is one unsigned byte, so extra holds at most 255 bytes.
        size = (b[index++] & 0xFF);
        if (b.length > index) {
            try {
                extra = new String(b, index, size, charset);
            } catch (Exception ignore) {
            }
        }
        MethodBeat.o(20285);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public byte[] encode() {
        MethodBeat.i(20286);
        byte[] ret = null;

        try {
            byte[] extraData = extra.getBytes(charset);
            byte[] payloadData = null;
            // An empty string payload is written as length zero. A null extra, an unknown charset
            // or a payload type that does not match flags throws, and the empty catch makes encode
            // return null.
            if (!"".equals(payload)) {
                if (flags == 0xC0) {
                    payloadData = (byte[]) payload;
                } else {
                    payloadData = ((String) payload).getBytes(charset);
                }
            }
            int payloadSize = payloadData == null ? 0 : payloadData.length;
            byte[] payloadLenEnc = ByteUtils.toVarInt(payloadSize);
            // The 4 fixed bytes are the id (2), the flag byte and the extra length byte. A
            // 200-byte payload with a 2-byte length encoding and a 5-byte extra gives 4 + 2 + 200
            // + 5 = 211.
            ret = new byte[4 + payloadLenEnc.length + payloadSize + extraData.length];
            int offset = 0;
            offset += ByteUtils.putShort(packetId, ret, offset);
            offset += ByteUtils.putByte(flags | getCharsetFlag(charset), ret, offset);
            offset += ByteUtils.putBytes(payloadLenEnc, 0, ret, offset, payloadLenEnc.length);
            if (payloadSize > 0) {
                offset += ByteUtils.putBytes(payloadData, 0, ret, offset, payloadSize);
            }
            offset += ByteUtils.putByte(extraData.length, ret, offset);
            ByteUtils.putBytes(extraData, 0, ret, offset, extraData.length);

        } catch (Exception ignored) {
        }
        // Bit 0x80 in options is set for results of 512 bytes or more and is never cleared here,
        // so it stays set for later encodes of the same object.
        if (ret != null && ret.length >= 512) {
            this.options |= 0x80;
        }
        MethodBeat.o(20286);
        return ret;
    }

    public Receipt getReceipt() {
        return receipt;
    }
}
