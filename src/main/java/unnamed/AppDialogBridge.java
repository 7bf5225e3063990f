package unnamed;

import android.app.Activity;

/**
 * The app's shared dialogs that pages ask for.
 */
public interface AppDialogBridge {
    /** Warns that the connection is not secure (a request failed its SSL check). */
    void showSSLExceptionDialog(Activity activity);
}
