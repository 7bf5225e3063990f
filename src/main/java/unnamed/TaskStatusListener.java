/*
 * Callbacks for a RouteRequest that either loaded or failed; a failure also carries an int.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface TaskStatusListener extends TaskListener {

    void onLoaded(@NonNull RouteRequest routeRequest);

    void onFailed(@NonNull RouteRequest routeRequest, int i);


}
