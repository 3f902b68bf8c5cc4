/*
 * Immutable pair of a day and the step count recorded for it.
 */
package handi;

public class DailyActivity {
    private final int day;
    private final int steps;

    public DailyActivity(int day, int steps) {
        this.day = day;
        this.steps = steps;
    }

    /**
     * Placeholder for a day with no stored record, carrying zero steps.
     */
    public static DailyActivity noActivity(int day) {
        return new DailyActivity(day, 0);
    }

    public int getDay() {
        return day;
    }

    public int getSteps() {
        return steps;
    }
}
