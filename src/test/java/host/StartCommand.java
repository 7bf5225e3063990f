package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (README, "Start"): the host of a phone's screen and touch. Not a test: surefire runs it only when
 * named (-Dtest=StartCommand). It starts the backend stand-in if it is on the class path, launches the manifest's
 * launcher activity, follows the activities the app starts and finishes, runs the main looper until the showing
 * activity stops changing, and prints the screen (a progress bar as its position and length); then it runs the steps of -Dsteps (tap:TEXT_OR_ID; type:ID=TEXT;
 * back; wait:MS; allow; deny), printing the screen after each. A step that cannot be done stops the run with a failure.
 * It plays the phone's part for a runtime permission request: the request shows as a dialog until allow or deny
 * answers it, and the requesting activity gets the answer as Android delivers it (dispatchActivityResult).
 * -Dquiet=MS sets how long the showing activity must stay the same before a screen is printed (default 2000).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class StartCommand {
    private static final long TICK_MS = 20, QUIET_MS = Long.getLong("quiet", 2000), MAX_MS = 30000;

    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int toasts;
    /** The permission request showing (the system's dialog), and the activity that asked. */
    private Intent permissionRequest;
    private Activity permissionRequester;
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS",
            PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
            PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    /** Before the application is created, so that it already sees km.base.url. */
    @BeforeClass
    public static void startBackend() throws Exception {
        Class<?> backend;
        try {
            backend = Class.forName("com.dalsavel.backend.LocalBackend");
        } catch (ClassNotFoundException e) {
            System.out.println("(no backend stand-in on the class path)");
            return;
        }
        Object server = backend.getMethod("start", int.class).invoke(null, Integer.getInteger("backend.port", 0));
        System.setProperty("km.base.url", (String) backend.getMethod("url").invoke(server));
        System.out.println("backend: " + System.getProperty("km.base.url"));
    }

    @Test
    public void start() throws Exception {
        bindServices(app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        ActivityInfo launcher = found.get(0).activityInfo;
        app.startActivity(main.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle(0);
        print("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) continue;
            settle(run(step.trim()));
            print(step.trim());
        }
    }

    /**
     * The app's own services run in its process: each one the manifest declares is created once, and a bind to it
     * gets its binder (Robolectric answers every bind with the last one registered). Audio plays through the phone's
     * media player, which here knows every address as three minutes of sound.
     */
    public static void bindServices(Application app) throws Exception {
        // The phone's media stack: any audio address plays, three minutes long, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            Service service = Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, info.name), service.onBind(new Intent()));
        }
    }

    /** Does one step; answers how long to wait at least afterwards. */
    private long run(String step) {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        View top = topWindow();
        if (top == null && !verb.equals("wait")) fail(step, "no window is showing");
        if (verb.equals("wait")) return Long.parseLong(arg);
        if (verb.equals("allow") || verb.equals("deny")) {
            if (permissionRequest == null) fail(step, "no permission request is showing");
            answerPermissions(verb.equals("allow"));
            return 0;
        }
        if (permissionRequest != null) fail(step, "a permission request is showing: answer it (allow; deny)");
        if (verb.equals("back")) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (verb.equals("tap")) {
            View v = find(top, arg, true);
            if (v == null) fail(step, "no visible view with that id name or text on the top window");
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            long t = SystemClock.uptimeMillis();
            touch(top, t, MotionEvent.ACTION_DOWN, r);
            touch(top, t, MotionEvent.ACTION_UP, r);
        } else if (verb.equals("type") && arg.contains("=")) {
            View v = find(top, arg.substring(0, arg.indexOf('=')), false);
            if (!(v instanceof TextView)) fail(step, "no visible text field with that id name on the top window");
            v.requestFocus();
            ((TextView) v).setText(arg.substring(arg.indexOf('=') + 1));
        } else {
            fail(step, "unknown step (tap:TEXT_OR_ID; type:ID=TEXT; back; wait:MS; allow; deny)");
        }
        return 0;
    }

    /**
     * The user's answer to the permission dialog: the system grants or refuses every permission asked (a refused one
     * may be asked for again) and hands the names and results to the activity that asked.
     */
    private void answerPermissions(boolean allow) {
        String[] asked = permissionRequest.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[asked.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app).grantPermissions(asked);
        } else {
            shadowOf(app).denyPermissions(asked);
            for (String permission : asked) shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        Intent request = permissionRequest;
        permissionRequest = null;
        if (permissionRequester.isDestroyed()) return;
        shadowOf(permissionRequester).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS, results));
    }

    private static void fail(String step, String why) {
        System.out.println("! " + step + ": " + why);
        throw new AssertionError(step + ": " + why);
    }

    private static void touch(View root, long down, int action, Rect r) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, r.exactCenterX(), r.exactCenterY(), 0);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Runs the main looper in step with the clock until the showing activity has not changed for QUIET_MS. */
    private void settle(long atLeast) throws Exception {
        long start = System.currentTimeMillis(), quiet = start;
        Activity shown = top();
        for (long now = start; now - start < MAX_MS && (now - quiet < QUIET_MS || now - start < atLeast);
                now = System.currentTimeMillis()) {
            Thread.sleep(TICK_MS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MS));
            follow();
            if (top() != shown) {
                shown = top();
                quiet = System.currentTimeMillis();
            }
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Creates the activities the app started, and ends those that finished. */
    private void follow() throws Exception {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (REQUEST_PERMISSIONS.equals(next.getAction())) {
                permissionRequest = next;
                permissionRequester = top();
                continue;
            }
            ComponentName name = next.getComponent();
            ResolveInfo info = name == null ? app.getPackageManager().resolveActivity(next, 0) : null;
            if (name == null && info == null) {
                System.out.println("(no activity for " + next + ")");
                continue;
            }
            Class<? extends Activity> type = Class.forName(name != null ? name.getClassName() : info.activityInfo.name)
                    .asSubclass(Activity.class);
            if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) close(stack.peek());
            } else if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                    && stack.stream().anyMatch(c -> c.get().getClass() == type)) {
                while (top().getClass() != type) close(stack.peek());
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    stack.peek().newIntent(next);
                    continue;
                }
                close(stack.peek());
            }
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null) below.pause();
            stack.push(Robolectric.buildActivity(type, next).setup());
            if (below != null) below.stop();
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (c.get().isFinishing()) close(c);
        }
    }

    private void close(ActivityController<? extends Activity> c) {
        boolean wasTop = c == stack.peek();
        stack.remove(c);
        if (wasTop) {
            c.pause();
            if (!stack.isEmpty()) stack.peek().restart().resume();
            c.stop();
        }
        c.destroy();
    }

    /** The showing windows, bottom first: the top activity's, then dialogs and popups above it. */
    private List<View> windows() {
        List<View> shown = new ArrayList<>();
        if (top() != null) shown.add(top().getWindow().getDecorView());
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            View root = wm.getRootView(name);
            if (root != null && root.isShown() && root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type
                            != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                shown.add(root);
            }
        }
        return shown;
    }

    private View topWindow() {
        List<View> shown = windows();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    private void print(String step) {
        System.out.println("\n=== " + step + " ===");
        System.out.println(top() == null ? "(no activity: the app has closed)" : "activity " + top().getClass().getName());
        for (View root : windows()) {
            if (top() == null || root != top().getWindow().getDecorView()) System.out.println(kind(root));
            for (View v : visible(root, new ArrayList<>())) {
                String id = idName(v);
                if (v instanceof TextView) {
                    CharSequence text = ((TextView) v).getText();
                    if (text.length() > 0) System.out.println("  " + (id == null ? "" : "[" + id + "] ") + text + (v.isSelected() ? " (selected)" : ""));
                    else if (v instanceof EditText) System.out.println("  [" + id + "] (empty; hint: " + ((EditText) v).getHint() + ")");
                } else if (v instanceof ProgressBar && id != null && ((ProgressBar) v).getMax() > 0) {
                    ProgressBar bar = (ProgressBar) v;
                    System.out.println("  [" + id + "] (" + bar.getProgress() + "/" + bar.getMax() + ")");
                } else if (v.isClickable() && id != null) {
                    System.out.println("  [" + id + "] (" + v.getClass().getSimpleName() + ")");
                }
            }
        }
        if (permissionRequest != null) {
            System.out.println("permission request (allow; deny)");
            for (String permission : permissionRequest.getStringArrayExtra(PERMISSION_NAMES)) System.out.println("  " + permission);
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static String kind(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) return "dialog " + d.getClass().getName();
        }
        return "window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle();
    }

    /** The views of a window that show on the screen, in drawing order. */
    private static List<View> visible(View v, List<View> into) {
        if (!v.isShown() || v.getAlpha() == 0f || !v.getGlobalVisibleRect(new Rect())) return into;
        into.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) visible(((ViewGroup) v).getChildAt(i), into);
        }
        return into;
    }

    /** A visible view by id name, else (when byText) by its whole text, else by a part of it. */
    private static View find(View root, String key, boolean byText) {
        List<View> views = visible(root, new ArrayList<>());
        for (View v : views) if (key.equals(idName(v))) return v;
        if (!byText) return null;
        for (View v : views) if (v instanceof TextView && key.equals(((TextView) v).getText().toString())) return v;
        for (View v : views) if (v instanceof TextView && ((TextView) v).getText().toString().contains(key)) return v;
        return null;
    }

    private static String idName(View v) {
        try {
            return v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
