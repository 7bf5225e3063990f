package unnamed;

import android.content.Intent;

/**
 * Hands the opening page's place in the user's path (its TrackNode) to the page an intent opens.
 */
public class TrackIntentHelper {
    public static final String KEY_REFERRER_NODE = "referrer_node";

    /** A null node adds nothing. */
    public static void putTrackNode(Intent intent, TrackNode trackNode) {
        if (trackNode != null) {
            intent.putExtra(KEY_REFERRER_NODE, trackNode);
        }
    }
}
