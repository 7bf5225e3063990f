package unnamed;

import android.view.View;

import com.torlebex.eventtrack.impl.TrackModel;
import com.torlebex.qmreader.R;

/**
 * Keeps a view's analytics model with the view.
 */
public class TrackViewHelper {
    public static void bindTrackModel(View view, TrackModel model) {
        if (view != null) {
            view.setTag(R.id.track_view_model, model);
        }
    }
}
