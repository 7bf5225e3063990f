/*
 * Captures the generic HashMap<String, String> type so Gson can rebuild the short-story map.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ShortStoryTypeToken extends TypeToken<HashMap<String, String>> {
}
