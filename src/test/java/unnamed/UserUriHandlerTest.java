/*
 * Checks that HomeDialogManager.handUri maps the settings link to SettingActivity and the
 * web_login link to LoginActivity. Each started Intent is read from the shadow right after its own
 * call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.view.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserUriHandlerTest {
    /** A user link that is no book link opens its user page: the settings, and for a guest the login. */
    @Test
    public void userLinksOpenTheirPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeDialogManager.getInstance().handUri(activity, "freelisten://settings");
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The test sets up no logged-in user, so the login page is the expected target.
        HomeDialogManager.getInstance().handUri(activity, "freelisten://web_login");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
