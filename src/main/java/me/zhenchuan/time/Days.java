package me.zhenchuan.time;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

public class Days {
    /** Start of each UTC day that starts within [start, end]. */
    public static List<Long> within(long start, long end) {
        return LongStream.rangeClosed(-Math.floorDiv(-start, 86400), Math.floorDiv(end, 86400))
                .map(day -> day * 86400)
                .boxed()
                .collect(Collectors.toList());
    }
}
