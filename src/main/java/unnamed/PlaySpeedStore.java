package unnamed;

/** The audio books' play speed, kept in the store (1 until one is chosen). */
public class PlaySpeedStore {
    static final String KEY = "album_play_speed";

    public static void saveSpeed(KeyValueStore store, float speed) {
        store.putInt(KEY, Math.round(speed * 100));
    }

    public static float getSpeed(KeyValueStore store) {
        return store.getInt(KEY, 100) / 100f;
    }
}
