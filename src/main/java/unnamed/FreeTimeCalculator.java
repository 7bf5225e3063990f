package unnamed;

public class FreeTimeCalculator {
    public static long calculateFreeTime(boolean arg0, boolean arg1, String arg2, long arg3) { return 0L; }

    public static long calculate(boolean arg0, long arg1, long arg2, long arg3) { return 0L; }

    public static long getFreeTime(boolean arg0) { return 0L; }

}
