/*
 * One eagerly built Gson held by a single instance; getInstance and get both return that same
 * holder.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * The app's one shared Gson.
 */
public class GsonHolder {

    private static final GsonHolder INSTANCE = new GsonHolder();
    private final Gson gson = new Gson();

    public static GsonHolder getInstance() {
        return INSTANCE;
    }

    public static GsonHolder get() {
        return INSTANCE;
    }

    public Gson getGson() {
        return gson;
    }
}
