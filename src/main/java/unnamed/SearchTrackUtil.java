package unnamed;

/**
 * Names the search's tabs in its reports.
 */
public class SearchTrackUtil {
    /** Tab "1" is 听书, any other 看书. */
    public static String getTrackTab(String tab) {
        return "1".equals(tab) ? "听书" : "看书";
    }
}
