package unnamed;

/**
 * Analytics context kept between pages.
 */
public class TrackingUtil {

    /** What led the user to the bind-phone page, sent with that page's events. */
    public static void setBindPhoneSource(String source) {
        StatisticsHelper.put("bind_phone_source", source);
    }
}
