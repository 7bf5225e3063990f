package unnamed;

import android.content.SharedPreferences;

/**
 * Holds the preferences that GoogleAdIdProvider keeps the last advertising id in.
 */
public class PreferenceHolder {
    public final SharedPreferences preferences;

    public PreferenceHolder(SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
