/*
 * Integration tests against a Cassandra node on 127.0.0.1. Setup creates the schema and two rows
 * for fs1, then each test queries through the shared HistoryClient singleton. The final hook
 * checks that the client refuses use after close.
 */
package client.handi;

import com.datastax.driver.core.Cluster;
import com.datastax.driver.core.Session;
import com.google.common.io.Resources;
import handi.DailyActivity;
import me.zhenchuan.db.FsId;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import static org.junit.Assert.*;

public class HistoryClientTest {
    private static HistoryClient client;

    @BeforeClass
    public static void writeRows() throws Exception {
        Session session = Cluster.builder().addContactPoint("127.0.0.1").build().connect();
        // Each line of schema.cql is executed as one statement, so statements must not span lines.
        for (String cql : Resources.readLines(Resources.getResource("schema.cql"), StandardCharsets.UTF_8)) {
            session.execute(cql);
        }
        for (int day : new int[]{259200, 86400}) {
            // Payload is day then day/864 as steps, so 86400 stores 100 steps and 259200 stores
            // 300.
            session.execute("INSERT INTO se77en.daily_activity (shard, hash, day, payload) VALUES (?, ?, ?, ?)",
                    FsId.shard("fs1"), FsId.hash("fs1"), (long) day, ByteBuffer.allocate(8).putInt(0, day).putInt(4, day / 864));
        }
        session.getCluster().close();
        client = HistoryClient.getInstance();
    }

    private static String days(List<DailyActivity> activities) {
        return activities.stream().map(da -> da.getDay() + ":" + da.getSteps()).collect(Collectors.joining(" "));
    }

    @Test
    public void get() {
        // Rows come back ascending by day despite insertion order; fs2 has no rows, giving an
        // empty string.
        assertEquals("86400:100 259200:300", days(client.get("fs1", 0, 432000, false)));
        assertEquals("", days(client.get("fs2", 0, 432000, false)));
    }

    @Test
    public void getWithPlaceholders() {
        // Start 86401 skips day 86400; 172800 and 345600 lack rows, so they appear with zero
        // steps.
        assertEquals("172800:0 259200:300 345600:0", days(client.get("fs1", 86401, 345600, true)));
    }

    @Test(timeout = 9000)
    public void asyncGet() throws Exception {
        CompletableFuture<List<DailyActivity>> result = new CompletableFuture<>();
        client.asyncGet("fs1", 0, 432000, result::complete, false);
        assertEquals("86400:100 259200:300", days(result.get()));
    }

    @AfterClass
    public static void close() {
        client.close();
        assertThrows(RuntimeException.class, () -> client.get("fs1", 0, 0, false));
    }
}
