// Stand-in for the EBG receipt platform (the host that loads the plug-in).
package kd.ebg.egf.common.framework.frame;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong COUNTER = new AtomicLong();

    /**
     * 18位流水号：yyMMddHHmmss + 6位序号
     */
    public static String gen18Sequence() {
        String time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyMMddHHmmss"));
        return time + String.format("%06d", COUNTER.incrementAndGet() % 1000000);
    }
}
