package com.b.a.a;

import java.nio.ByteBuffer;

public class g {
    private final ByteBuffer buffer;

    public g(byte[] bytes) {
        buffer = ByteBuffer.wrap(bytes);
    }

    public int readInt() {
        return buffer.getInt();
    }
}
