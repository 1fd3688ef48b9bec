/*
 * Converts a client-info message of timestamp, type, flags, optional typed items and a text
 * message to and from bytes. decode reads fixed offsets for the header, then a byte-counted item
 * section and a length-prefixed UTF-8 message. encode rebuilds a layout from the public fields,
 * with ClientInfoItem supplying each item's bytes.
 */
package com.igexin.push.protocol.packet;

import com.igexin.base.core.util.ByteUtils;
import com.tencent.matrix.trace.core.MethodBeat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ClientInfoPacket extends Packet {

    public long timestamp;

    public byte type;

    public int flags;

    public List<ClientInfoItem> items;

    public String message;

    public ClientInfoPacket() {
        command = 4;
        options = 20;
    }

    /**
     * Returns an empty string instead of throwing when the bytes cannot be decoded or the range
     * runs past the array.
     */
    private String readUtf8(byte[] b, int off, int len) {
        MethodBeat.i(20297);
        String ret = "";
        try {
            ret = new String(b, off, len, "UTF-8");
            MethodBeat.o(20297);
            return ret;
        } catch (Exception e) {
        }
        MethodBeat.o(20297);
        return ret;
    }

    @Override
    public void decode(byte[] b) {
        MethodBeat.i(20296);
        int len = 0;
        timestamp = ByteUtils.getLong(b, 0);
        // The header occupies bytes 0 to 12: an 8-byte timestamp, the type byte at offset 8 and a
        // 4-byte flags value read from offset 9.
        type = b[8];

        flags = ByteUtils.getInt(b, 9) & ~0x00;
        int index;
        // A 13-byte array has no item section; index becomes 13, so the message check below also
        // fails and message stays unset.
        if (b.length > 13) {
            index = 14;
            // byte length of the item section
            int size = b[13] & 0xFF;
            if (size > 0) {
                items = new ArrayList();
                // Each item takes two bytes (type, length) plus its content, e.g. size 5 holding
                // one item of type 1, length 3, "abc" moves index from 14 to 19, where the message
                // length byte is read.
                for (; index < 14 + size; ) {
                    ClientInfoItem item = new ClientInfoItem();
                    items.add(item);
                    int itemType = (ByteUtils.getByte(b, index) & 0xFF);
                    index++;
                    len = (ByteUtils.getByte(b, index) & 0xFF);
                    index++;
                    item.type = (byte) itemType;
                    // Other item types, or empty values, keep only their type, but their bytes are
                    // still skipped.
                    if ((itemType == 0x01 || itemType == 0x04) && len > 0) {
                        try {
                            item.value = new String(b, index, len, "UTF-8");
                        } catch (Exception e) {
                        }
                    }
                    index += len;
                }
            }
        } else {
            index = 13;
        }
        if (b.length > index) {
            len = (b[index] & 0xFF);
            message = readUtf8(b, index + 1, len);
        }
        MethodBeat.o(20296);
    }

    @Override
    public byte[] encode() {
        MethodBeat.i(20298);
        byte[] item = null;
        // item is refreshed after each write, so it ends up holding every encoded item, or stays
        // null when none encode.
        if (items != null && items.size() > 0) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (ClientInfoItem i : items) {
                byte[] tmp = i.encode();
                // ClientInfoItem encodes only types 0x01, 0x02 and 0x04; for another type (decode
                // keeps any, 0x03 too) it gives null, and the item is left out.
                if (tmp == null) {
                    continue;
                }
                try {
                    baos.write(tmp);
                    item = baos.toByteArray();
                } catch (IOException e) {
                }
            }
            try {
                baos.close();
            } catch (IOException e) {
            }
        }
        int itemSize = item == null ? 0 : item.length;
        // message is read without a null check, so it must be set before encode.
        byte[] msg = message.getBytes();
        // Eight timestamp bytes, four for type and flags, one item-size byte, the items, one
        // message-length byte and the message, e.g. no items and "hi" give 16 bytes.
        byte[] data =
            new byte[itemSize + 1 + 8 + 4 + msg.length + 1];
        int len = 0;

        len += ByteUtils.putLong(timestamp, data, 0);
        // The type takes the top 8 bits of this 4-byte value, ORed with flags.
        len += ByteUtils.putInt((type & 0xFF) << 24 | flags, data, len);
        len += ByteUtils.putByte(itemSize, data, len);
        if (itemSize > 0) {
            len += ByteUtils.putBytes(item, 0, data, len, itemSize);
        }
        len += ByteUtils.putByte(msg.length, data, len);
        System.arraycopy(msg, 0, data, len++, msg.length);
        len += msg.length;

        MethodBeat.o(20298);
        return data;
    }
}
