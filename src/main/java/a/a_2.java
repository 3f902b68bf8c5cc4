package a;

import handi.DailyActivity;

public class a_2 {
    public static DailyActivity a(me.zhenchuan.db.history.DailyActivity stored) {
        return new DailyActivity(stored.day, stored.steps);
    }
}
