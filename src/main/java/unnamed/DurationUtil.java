package unnamed;

/** How a listening time in minutes is told: in minutes, unless it is a whole number of hours. */
public class DurationUtil {
    public static boolean useMinuteUnit(int minutes) {
        return minutes < 60 || minutes % 60 != 0;
    }
}
