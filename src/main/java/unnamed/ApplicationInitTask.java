/*
 * Task that keeps the Application given at construction; its run step is empty, so running it
 * performs no work.
 */
package unnamed;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;

public class ApplicationInitTask extends BaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Application application;

    public ApplicationInitTask(Application application) {
        this.application = application;

    }

    @Override
    public void run() {

    }
}
