package me.zhenchuan.d;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class a_2 {
    public static long T(String fsId) {
        return Hashing.murmur3_128().hashString(fsId, StandardCharsets.UTF_8).asLong();
    }

    public static long S(String fsId) {
        return Math.floorMod(T(fsId), 64L);
    }
}
