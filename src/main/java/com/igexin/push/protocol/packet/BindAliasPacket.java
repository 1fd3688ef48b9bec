/*
 * Converts an alias-binding request of four strings (appId, appKey, clientId, alias) to and from
 * bytes, each string written as one length byte followed by its bytes, in that fixed order. encode
 * and decode walk the same order with a running offset, so changing the field order in one
 * requires the same change in the other.
 */
package com.igexin.push.protocol.packet;

import com.igexin.base.core.util.ByteUtils;
import com.tencent.matrix.trace.core.MethodBeat;

public class BindAliasPacket extends Packet {

    String appId;

    String appKey;

    String clientId;

    String alias;

    /**
     * Starts every field as an empty string so encode works on a packet that decode has not yet
     * filled.
     */
    public BindAliasPacket() {
        command = 6;
        options = 20;

        appId = "";
        appKey = "";
        clientId = "";
        alias = "";
    }

    public BindAliasPacket(String appId, String appKey, String clientId, String alias) {
        MethodBeat.i(20289);
        command = 6;
        options = 20;
        // Null arguments become empty strings, so encode's getBytes calls never hit a null field.
        this.appId = appId == null ? "" : appId;
        this.appKey = appKey == null ? "" : appKey;
        this.clientId = clientId == null ? "" : clientId;
        this.alias = alias == null ? "" : alias;
        MethodBeat.o(20289);
    }

    @Override
    public void decode(byte[] b) {
        MethodBeat.i(20290);
        // Any exception, such as a length running past the array end, is swallowed and leaves that
        // field and every later one at its previous value.
        try {
            // startIndex is the read cursor and endIndex holds the current field's length; each
            // field consumes one length byte plus that many bytes.
            int startIndex = 0;
            int endIndex = ByteUtils.getByte(b, startIndex);
            startIndex++;
            appId = new String(b, startIndex, endIndex, "utf-8");
            startIndex += endIndex;
            endIndex = ByteUtils.getByte(b, startIndex);
            startIndex++;
            appKey = new String(b, startIndex, endIndex, "utf-8");
            startIndex += endIndex;
            endIndex = ByteUtils.getByte(b, startIndex);
            startIndex++;
            clientId = new String(b, startIndex, endIndex, "utf-8");
            startIndex += endIndex;
            endIndex = ByteUtils.getByte(b, startIndex);
            startIndex++;
            alias = new String(b, startIndex, endIndex, "utf-8");
        } catch (Exception e) {
        }
        MethodBeat.o(20290);
    }

    @Override
    public byte[] encode() {
        MethodBeat.i(20291);
        byte[] b1 = appId.getBytes();
        byte[] b2 = appKey.getBytes();
        byte[] b3 = clientId.getBytes();
        byte[] b4 = alias.getBytes();

        // Four length bytes plus the content, e.g. appId "ab" and three empty strings give 2+4 = 6
        // bytes starting 2,'a','b',0.
        byte[] ret = new byte[b1.length + b2.length + b3.length + b4.length + 4];
        int startIndex = 0;
        ByteUtils.putByte(b1.length, ret, startIndex);
        startIndex++;
        System.arraycopy(b1, 0, ret, startIndex, b1.length);
        startIndex += b1.length;
        ByteUtils.putByte(b2.length, ret, startIndex);
        startIndex++;
        System.arraycopy(b2, 0, ret, startIndex, b2.length);
        startIndex += b2.length;
        ByteUtils.putByte(b3.length, ret, startIndex);
        startIndex++;
        System.arraycopy(b3, 0, ret, startIndex, b3.length);
        startIndex += b3.length;
        ByteUtils.putByte(b4.length, ret, startIndex);
        startIndex++;
        System.arraycopy(b4, 0, ret, startIndex, b4.length);
        startIndex += b4.length;
        MethodBeat.o(20291);
        return ret;
    }
}
