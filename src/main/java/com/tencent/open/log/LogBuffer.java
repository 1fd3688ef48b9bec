/*
 * Stores log strings in a lock-free queue together with a running count of their characters, and
 * copies them to a Writer in fixed-size chunks. Any thread may append; writeTo iterates over the
 * queue without removing anything, and clear empties the queue and resets the count.
 */
package com.tencent.open.log;

import com.tencent.matrix.trace.core.MethodBeat;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LogBuffer implements Iterable<String> {

    private ConcurrentLinkedQueue<String> queue = null;
    /**
     * Total number of chars (String.length) across all queued strings, not the number of entries
     * and not bytes.
     */
    private AtomicInteger size = null;

    public LogBuffer() {
        MethodBeat.i(30104);
        queue = new ConcurrentLinkedQueue<String>();
        size = new AtomicInteger(0);
        MethodBeat.o(30104);
    }

    public int append(String str) {
        MethodBeat.i(30105);
        int strLength = str.length();

        queue.add(str);

        // Returns the new character total after this string.
        int result = size.addAndGet(strLength);
        MethodBeat.o(30105);
        return result;
    }

    public void writeTo(Writer writer, char[] charBuffer) throws IOException {
        MethodBeat.i(30106);
        // With a null writer or an empty array it returns without writing or flushing, and the
        // entries stay queued.
        if (null == writer || null == charBuffer || charBuffer.length == 0) {
            MethodBeat.o(30106);
            return;
        }

        int cbLen = charBuffer.length;
        int spaceLeft = cbLen;
        int cpyLen = 0;
        int bufIndex = 0;

        for (Iterator<String> it = iterator(); it.hasNext(); ) {
            String str = it.next();

            int totalLeft = str.length();
            int offset = 0;
            int end = 0;

            // Strings are split across chunk boundaries. With a 4-char array and entries "abc"
            // then "de": "abc" fills 3 chars, "d" completes the chunk and "abcd" is written, and
            // "e" is left at index 0.
            while (totalLeft > 0) {
                cpyLen = spaceLeft > totalLeft ? totalLeft : spaceLeft;
                end = offset + cpyLen;
                str.getChars(offset, end, charBuffer, bufIndex);
                spaceLeft -= cpyLen;
                bufIndex += cpyLen;
                totalLeft -= cpyLen;

                if (spaceLeft == 0) {
                    writer.write(charBuffer, 0, cbLen);
                    spaceLeft = cbLen;
                    bufIndex = 0;
                }
                offset = end;
            }
        }

        // Writes the partly filled last chunk, "e" in that example.
        if (bufIndex > 0) {
            writer.write(charBuffer, 0, bufIndex);
        }

        writer.flush();
        MethodBeat.o(30106);
    }

    public int length() {
        MethodBeat.i(30107);
        int size = this.size.get();
        MethodBeat.o(30107);
        return size;
    }

    public void clear() {
        MethodBeat.i(30108);
        queue.clear();
        size.set(0);
        MethodBeat.o(30108);
    }

    @Override
    public Iterator<String> iterator() {
        MethodBeat.i(30109);
        Iterator<String> it = queue.iterator();
        MethodBeat.o(30109);
        return it;
    }

}
