/*
 * Keeps a current situation label and, only while enabled is true, appends a record for each
 * situation change. Each record holds how many counter increments happened since the previous
 * record.
 */
package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SituationTracker {
    public static volatile String situation = "";
    public static List<SituationRecord> records = new ArrayList<>();
    public static AtomicInteger counter = new AtomicInteger();
    public static boolean enabled = false;

    public static String getSituation() {
        return situation;
    }

    public static void incrementCounter() {
        counter.getAndIncrement();
    }

    public static void setSituation(String situation) {
        if (!enabled)
            return;
        LogCat.d("currentSituation   " + situation);
        SituationTracker.situation = situation;
        addRecord();
    }

    public static synchronized void addRecord() {
        SituationRecord r = new SituationRecord();
        r.setSituation(situation);
        // getAndSet(0) reads and resets in one step; for example, three incrementCounter calls
        // followed by setSituation("a") record ("a", 3) and restart the count at zero.
        r.setCount(counter.getAndSet(0));
        records.add(r);
    }

}
