/*
 * Contract for creating a view from a string and options, and showing, hiding or releasing it.
 */
package unnamed;

import android.view.View;

public interface ViewCallback {
    View createView(String str, ViewOptions options);

    void hide();

    void show();

    void release();
}
