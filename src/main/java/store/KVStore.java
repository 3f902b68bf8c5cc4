/*
 * Store contract keyed by shard and hash over a start–end range, queried synchronously or via
 * callback.
 */
package store;

import java.util.function.Consumer;

public interface KVStore<T> {
    void connect(String contactPoints);

    T get(long shard, long hash, long start, long end);

    void asyncGet(long shard, long hash, long start, long end, Consumer<T> consumer);

    void shutdown();
}
