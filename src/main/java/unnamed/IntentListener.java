package unnamed;

import android.content.Intent;

/**
 * Gets each broadcast intent that ListenerRegistry dispatches, as its own clone.
 */
public interface IntentListener {
    void onIntent(Intent intent);
}
