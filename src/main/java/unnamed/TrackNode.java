package unnamed;

import java.io.Serializable;

/**
 * A point in the user's path through the pages (an analytics referrer), handed from a page to what it opens.
 */
public class TrackNode implements Serializable {
    private static final long serialVersionUID = 1L;
}
