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
        // While disabled, both the situation and the records stay unchanged.
        if (!enabled)
            return;
        LogCat.d("currentSituation   " + situation);
        SituationTracker.situation = situation;
        addRecord();
    }

    public static void addRecord() {
        SituationRecord r = new SituationRecord();
        r.setSituation(situation);
        r.setCount(counter.get());
        records.add(r);
        // Each record holds the count since the previous record. Counting restarts at zero.
        counter = new AtomicInteger(0);
    }

}
