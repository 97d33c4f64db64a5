/*
 * Reads an InputStream to its end into one array. toByteArray fills a queue of growing buffers,
 * then joinBuffers copies the first totalLen bytes out of them in queue order. The last buffer is
 * usually only partly filled, which is why the length travels separately.
 */
package io.bytes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreams
{
    static{
        new NullOutputStream();
    }
    
    public ByteStreams() {
        super();
    }
    
    public static byte[] joinBuffers(final ArrayDeque bufs, final int totalLen) {
        if (bufs.isEmpty()) {
            return new byte[0];
        }
        final byte[] tmp = (byte[]) bufs.remove();
        // A first buffer holding exactly totalLen bytes is returned without copying. For example,
        // a 128-byte stream fills the first buffer, and the next, empty buffer is ignored.
        if (tmp.length == totalLen) {
            return tmp;
        }
        int remaining = totalLen - tmp.length;
        final byte[] output = Arrays.copyOf(tmp, totalLen);
        while (remaining > 0) {
            final byte[] buf = (byte[]) bufs.remove();
            final int copy = Math.min(remaining, buf.length);
            final int offset = totalLen - remaining;
            System.arraycopy(buf, 0, output, offset, copy);
            remaining -= copy;
        }
        return output;
    }
    
    public static byte[] toByteArray(final InputStream in) throws IOException {
        // Forces a NullPointerException for a null stream before any buffer is allocated.
        in.getClass();
        final ArrayDeque<byte[]> bufs = new ArrayDeque<byte[]>(20);
        // highestOneBit(0) is 0, so the first buffer is max(128, 0) = 128 bytes.
        int capacity = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int totalLen = 0;
        while (totalLen < 2147483639) {
            final int bufSize = Math.min(capacity, 2147483639 - totalLen);
            final byte[] buf = new byte[bufSize];
            bufs.add(buf);
            int off = 0;
            while (off < buf.length) {
                final int nRead = in.read(buf, off, buf.length - off);
                if (nRead == -1) {
                    return joinBuffers(bufs, totalLen);
                }
                off += nRead;
                totalLen += nRead;
            }
            // Grows fourfold below 4096 bytes, otherwise twofold, then passes through a_2.k.
            capacity = com.google.common.primitives.a_2.k((long) capacity * ((capacity < 4096) ? 4 : 2));
        }
        // The 2147483639-byte cap is full; only a stream that still has data is rejected.
        if (in.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return joinBuffers(bufs, 2147483639);
    }
}
