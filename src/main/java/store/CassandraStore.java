/*
 * Cassandra-backed KVStore returning the raw payload bytes of daily_activity rows for one shard
 * and hash, with day between start and end inclusive. connect must run first, since it opens the
 * session and prepares the shared select that both get and asyncGet bind. shutdown closes the
 * whole cluster, not just the session.
 */
package store;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.PreparedStatement;
import com.datastax.driver.core.ResultSet;
import com.datastax.driver.core.ResultSetFuture;
import com.datastax.driver.core.Session;
import com.datastax.driver.core.utils.Bytes;

import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class CassandraStore implements KVStore<List<byte[]>> {
    private final String keyspace;
    private Session session;
    private PreparedStatement selectDays;

    public CassandraStore(String keyspace) {
        this.keyspace = keyspace;
    }

    public void connect(String contactPoints) {
        // Contact points are comma-separated, so "h1,h2" gives two hosts.
        session = Cluster.builder().addContactPoints(contactPoints.split(",")).build().connect(keyspace);
        selectDays = session.prepare(
                "SELECT payload FROM daily_activity WHERE shard = ? AND hash = ? AND day >= ? AND day <= ?");
    }

    public List<byte[]> get(long shard, long hash, long start, long end) {
        return payloads(session.execute(selectDays.bind(shard, hash, start, end)));
    }

    public void asyncGet(long shard, long hash, long start, long end, Consumer<List<byte[]>> consumer) {
        ResultSetFuture future = session.executeAsync(selectDays.bind(shard, hash, start, end));
        // Runnable::run invokes the callback on the thread completing the future; if the query
        // failed, getUninterruptibly throws and the consumer is not called.
        future.addListener(() -> consumer.accept(payloads(future.getUninterruptibly())), Runnable::run);
    }

    public void shutdown() {
        session.getCluster().close();
    }

    private static List<byte[]> payloads(ResultSet rows) {
        return rows.all().stream().map(row -> Bytes.getArray(row.getBytes(0))).collect(Collectors.toList());
    }
}
