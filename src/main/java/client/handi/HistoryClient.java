/*
 * Reads per-day activity history for an id from one of two Cassandra-backed stores, picking the
 * store by the id's shard and decoding each stored byte payload into a DailyActivity. A single
 * instance is built when the class loads, and its constructor connects both stores using dynamic
 * properties. get returns the list directly, while asyncGet hands it to a consumer from the
 * store's callback. Either path can pad the result with placeholder days. close shuts both stores
 * down.
 */
package client.handi;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.netflix.config.DynamicPropertyFactory;

import handi.DailyActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import me.zhenchuan.db.FsId;
import me.zhenchuan.db.history.Payload;
import me.zhenchuan.time.Days;

import store.CassandraStore;
import store.KVStore;

public class HistoryClient {
    private KVStore<List<byte[]>> store;
    private KVStore<List<byte[]>> store2;
    private DynamicPropertyFactory propertyFactory = DynamicPropertyFactory.getInstance();
    /**
     * Created during class initialization before store1Shards below is assigned, so the
     * constructor must not read that set.
     */
    private static final HistoryClient historyClient = new HistoryClient();

    public static final HistoryClient getInstance() {
        return historyClient;
    }

    private HistoryClient() {
        // Properties are read once here, so later changes to them do not reconnect the stores.
        String keyspace = propertyFactory.getStringProperty("handiKeyspace", "se77en").get();

        store = new CassandraStore(keyspace);
        String contactPoints = propertyFactory.getStringProperty("contactPoints", null).get();
        store.connect(contactPoints);

        String contactPoints2 = propertyFactory.getStringProperty("contactPoints2", null).get();
        store2 = new CassandraStore(keyspace);
        store2.connect(contactPoints2);
    }

    // Shards served by the first store; all others go to store2.
    private static final Set<Long> store1Shards = Sets.newHashSet(
            30L, 33L, 36L, 39L, 42L, 45L, 31L, 34L, 37L, 40L, 43L, 46L, 32L, 35L, 38L, 41L, 44L, 47L
    );

    public List<DailyActivity> get(String fsId, long start, long end, boolean needDefaultIfNoData) {
        long hash = FsId.hash(fsId);
        // The shard chooses the store and, with the hash, forms the lookup key for the time range.
        long shard = FsId.shard(fsId);

        KVStore<List<byte[]>> store = null;
        List<byte[]> payloadList = null;
        // For example, shard 30 is served by store and shard 48 by store2.
        if (store1Shards.contains(shard)) {
            store = this.store;
            payloadList = store.get(shard, hash, start, end);
        } else {
            store = this.store2;
            payloadList = store.get(shard, hash, start, end);
        }

        // Each payload is decoded into the db-level record and then converted, keeping the order
        // the store returned.
        List<DailyActivity> dailyActivities = payloadList.stream()
                .map(bytes -> handi.Activities.from(new me.zhenchuan.db.history.DailyActivity().decode(new Payload(bytes))))
                .collect(Collectors.toList());

        if (needDefaultIfNoData) {
            return wrapDailyActivityList(dailyActivities, start, end);
        } else {
            return dailyActivities;
        }
    }

    public void asyncGet(String fsId, long start, long end, Consumer<List<DailyActivity>> consumer, boolean needDefaultIfNoData) {
        long hash = FsId.hash(fsId);
        long shard = FsId.shard(fsId);

        KVStore<List<byte[]>> store = null;
        if (store1Shards.contains(shard)) {
            store = this.store;
        } else {
            store = this.store2;
        }

        // The consumer runs inside the store's callback, so it executes on whatever thread the
        // store completes on.
        store.asyncGet(shard, hash, start, end, payloadList -> {
            List<DailyActivity> dailyActivities = payloadList.stream()
                    .map(bytes -> handi.Activities.from(new me.zhenchuan.db.history.DailyActivity().decode(new Payload(bytes))))
                    .collect(Collectors.toList());

            if (needDefaultIfNoData) {
                consumer.accept(wrapDailyActivityList(dailyActivities, start, end));
            } else {
                consumer.accept(dailyActivities);
            }
        });
    }

    /**
     * A placeholder from noActivity is put for each value that Days.within(start, end) yields. A stored
     * entry then replaces the placeholder for its day and keeps that position, so results follow
     * placeholder order. Entries whose day has no placeholder are appended at the end, and for
     * duplicate days the later entry wins.
     */
    private List<DailyActivity> wrapDailyActivityList(List<DailyActivity> dailyActivities, long start, long end) {
        Map<Integer, DailyActivity> resultMap = Maps.newLinkedHashMap();

        Days.within(start, end).forEach(daySeconds -> {
                    resultMap.put(daySeconds.intValue(), DailyActivity.noActivity(daySeconds.intValue()));
                }
        );
        // A stored entry replaces a placeholder only when getDay equals that placeholder's
        // intValue key. For example, with days d1, d2 and d3 and one stored d2, the result is
        // placeholder d1, stored d2, placeholder d3.
        dailyActivities.forEach(da -> resultMap.put(da.getDay(), da));

        // Copies the values so the caller gets a list detached from the map.
        return new ArrayList(resultMap.values());
    }

    /**
     * Both stores are shut down, so the shared instance cannot serve reads afterwards.
     */
    public void close() {
        store.shutdown();
        store2.shutdown();
    }
}
