/*
 * Mutable record filled by decode, which reads day then steps from a payload.
 */
package me.zhenchuan.db.history;

public class DailyActivity {
    public int day;
    public int steps;

    public DailyActivity decode(Payload in) {
        day = in.readInt();
        steps = in.readInt();
        return this;
    }
}
