package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the rows of a list that come into sight, each once.
 */
public interface ExposureHelper {
    void attach(RecyclerView recyclerView);

    /**
     * Reports the row (view, its holder) when at least half of it lies between top and bottom, the list's edges in
     * window coordinates. extra: the row's own stat tag, or null for its holder's.
     */
    void checkExposure(View view, RecyclerView.ViewHolder viewHolder, Object extra, int top, int bottom);

    /** Another name of checkExposure. */
    default void expose(View view, RecyclerView.ViewHolder viewHolder, Object extra, int top, int bottom) {
        checkExposure(view, viewHolder, extra, top, bottom);
    }
}
