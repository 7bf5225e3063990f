package unnamed;

import unnamed.KeyValueStore;

public class PlaySpeedStore {
    public static void saveSpeed(KeyValueStore arg0, float arg1) {}

    public static float getSpeed(KeyValueStore arg0) { return 0f; }

}
