/*
 * Copies a stored record's day and steps into a handi DailyActivity.
 */
package handi;

public class Activities {
    public static DailyActivity from(me.zhenchuan.db.history.DailyActivity stored) {
        return new DailyActivity(stored.day, stored.steps);
    }
}
