package me.zhenchuan.db.history;

import com.b.a.a.g;

public class DailyActivity {
    public int day;
    public int steps;

    public DailyActivity decode(g in) {
        day = in.readInt();
        steps = in.readInt();
        return this;
    }
}
