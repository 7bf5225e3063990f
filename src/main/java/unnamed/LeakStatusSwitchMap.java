/*
 * Maps each LeakTraceObject.LeakingStatus ordinal to a small case number, so a switch can run on
 * plain ints whatever order the enum declares. Four tables are built once in the static
 * initializer, and each assigns 1 to 3 to the three statuses in its own order. An ordinal with no
 * entry reads 0.
 */
package unnamed;

import shark.LeakTraceObject;

// Ordinal-to-case tables for switches over LeakTraceObject.LeakingStatus.
public final class LeakStatusSwitchMap {
    /**
     * Sizing from values().length makes every ordinal a valid index.
     */
    public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus = new int[LeakTraceObject.LeakingStatus.values().length];
    public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus$;
    public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus$$;
    public static final int[] $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$;

    static {
        // The first two tables number LEAKING 1, UNKNOWN 2 and NOT_LEAKING 3. For example, UNKNOWN
        // looks up index UNKNOWN.ordinal() and yields case 2.
        LeakTraceObject.LeakingStatus leaking = LeakTraceObject.LeakingStatus.LEAKING;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus[leaking.ordinal()] = 1;
        LeakTraceObject.LeakingStatus unknown = LeakTraceObject.LeakingStatus.UNKNOWN;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus[unknown.ordinal()] = 2;
        LeakTraceObject.LeakingStatus notLeaking = LeakTraceObject.LeakingStatus.NOT_LEAKING;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus[notLeaking.ordinal()] = 3;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$ = new int[LeakTraceObject.LeakingStatus.values().length];
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[leaking.ordinal()] = 1;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[unknown.ordinal()] = 2;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$[notLeaking.ordinal()] = 3;
        // The third table orders UNKNOWN 1, NOT_LEAKING 2, LEAKING 3, and the fourth UNKNOWN 1,
        // LEAKING 2, NOT_LEAKING 3. The same status therefore gives different case numbers
        // depending on which table a switch reads.
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$$ = new int[LeakTraceObject.LeakingStatus.values().length];
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$$[unknown.ordinal()] = 1;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$$[notLeaking.ordinal()] = 2;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$$[leaking.ordinal()] = 3;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$ = new int[LeakTraceObject.LeakingStatus.values().length];
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$[unknown.ordinal()] = 1;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$[leaking.ordinal()] = 2;
        $SwitchMap$shark$LeakTraceObject$LeakingStatus$$$[notLeaking.ordinal()] = 3;
    }
}
