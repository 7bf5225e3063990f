package unnamed;

/**
 * Review states of the user's nickname and avatar as the server sends them: "1" is under review.
 */
public class ReviewStatusUtil {

    public static boolean isReviewing(String status) {
        return "1".equals(status);
    }
}
