package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlebex.qmreader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions: checks, requests with the answer sent to a PermissionCallback (granted, denied, or denied
 * with "don't ask again"), the app's system settings page and the words that explain a refused permission.
 */
public class PermissionHelper {
    public interface PermissionCallback {
        void onPermissionsGranted(List<String> permissions);

        void onPermissionsDenied(List<String> permissions);

        void onPermissionsDontAskAgain(List<String> permissions);
    }

    /** What the explanation dialog shows: an icon (-1 none), the text, the confirm button's words and two flags. */
    public static class DialogInfo {
        public final int iconRes;
        public final String content;
        public final String confirmText;
        public final boolean cancelable;
        public final boolean singleButton;

        public DialogInfo(int iconRes, String content, String confirmText, boolean cancelable, boolean singleButton) {
            this.iconRes = iconRes;
            this.content = content;
            this.confirmText = confirmText;
            this.cancelable = cancelable;
            this.singleButton = singleButton;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions that are not granted yet; with all granted, the callback hears so at once.
     */
    public static void requestPermissions(PermissionCallback callback, Activity activity, String... permissions) {
        if (hasPermissions(activity, permissions)) {
            callback.onPermissionsGranted(Arrays.asList(permissions));
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            callback.onPermissionsDenied(Arrays.asList(permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = permissions;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG)
                .commitNowAllowingStateLoss();
    }

    /** Opens the app's page of the system settings, where the user can grant a refused permission. */
    public static void openSettings(Fragment fragment, Activity activity) {
        Context context = fragment != null ? fragment.getContext() : activity;
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /** Explains refused permissions in a dialog whose confirm button opens the app's system settings. */
    public static void showPermissionSettingDialog(final Activity activity, DialogInfo info, int requestCode) {
        new PermissionDialog.Builder(activity).setInfo(info).setConfirmListener(new PermissionDialog.OnButtonClickListener() {
            @Override
            public void onClick() {
                openSettings(null, activity);
            }
        }).build().show();
    }

    /** The explanation for refused permissions: storage has its own words, anything else the general ones. */
    public static String getPermissionTip(Context context, List<String> permissions) {
        if (permissions != null && (permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")
                || permissions.contains("android.permission.READ_EXTERNAL_STORAGE"))) {
            return context.getString(R.string.permission_storage_tip);
        }
        return context.getString(R.string.permission_general_tip);
    }

    /** Asks the system for the permissions and hands the answer to the callback, then removes itself. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionHelper.RequestFragment";
        PermissionCallback callback;
        String[] permissions;
        private ActivityResultLauncher<String[]> launcher;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onResult);
            if (permissions == null) {
                remove();
                return;
            }
            launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            List<String> denied = new ArrayList<>();
            List<String> neverAsk = new ArrayList<>();
            for (String permission : permissions) {
                if (!Boolean.TRUE.equals(result.get(permission)) && !hasPermission(getContext(), permission)) {
                    if (getActivity() != null && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                        neverAsk.add(permission);
                    } else {
                        denied.add(permission);
                    }
                }
            }
            PermissionCallback target = callback;
            remove();
            if (target == null) {
                return;
            }
            if (denied.isEmpty() && neverAsk.isEmpty()) {
                target.onPermissionsGranted(Arrays.asList(permissions));
            } else if (!denied.isEmpty()) {
                denied.addAll(neverAsk);
                target.onPermissionsDenied(denied);
            } else {
                target.onPermissionsDontAskAgain(neverAsk);
            }
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The system's notification settings of this app. */
    public static void openNotificationSettings(Activity activity) {
        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.getPackageName()));
    }

    /** Whether the app may show notifications (push), another name of isNotificationEnabled. */
    public static boolean isPushEnabled(Context context) {
        return isNotificationEnabled(context);
    }
}
