/*
 * Hashes an id's UTF-8 bytes with 128-bit murmur3 to a long; shard floorMods that into 0–63, so a
 * hash of -1 gives 63.
 */
package me.zhenchuan.db;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

public class FsId {
    public static long hash(String fsId) {
        return Hashing.murmur3_128().hashString(fsId, StandardCharsets.UTF_8).asLong();
    }

    public static long shard(String fsId) {
        return Math.floorMod(hash(fsId), 64L);
    }
}
