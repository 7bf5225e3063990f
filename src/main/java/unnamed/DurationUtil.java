package unnamed;

public class DurationUtil {
    public static boolean useMinuteUnit(int arg0) { return false; }

}
