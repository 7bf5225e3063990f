package unnamed;

import android.app.Application;

/**
 * The application-level initialisation step (ApplicationInitTask, under the name LoadingViewModel uses).
 */
public class AppInitTask extends ApplicationInitTask {
    public AppInitTask(Application application) {
        super(application);
    }
}
