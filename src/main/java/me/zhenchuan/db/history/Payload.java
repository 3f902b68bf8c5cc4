/*
 * Sequential big-endian int reader over a byte array; each readInt consumes four bytes.
 */
package me.zhenchuan.db.history;

import java.nio.ByteBuffer;

public class Payload {
    private final ByteBuffer buffer;

    public Payload(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    public int readInt() {
        return buffer.getInt();
    }
}
