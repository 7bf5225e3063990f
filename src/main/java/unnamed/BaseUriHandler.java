package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Handles in-app links (freelisten://authority?param={json}) of one module.
 */
public abstract class BaseUriHandler {
    /**
     * @param obj the link's parameters (its "param" JSON, read into the module's type)
     * @return whether the link's authority is one this handler knows
     */
    public boolean handle(@NonNull Uri uri, @NonNull UriResult uriResult, @Nullable Object obj) {
        return handleUri(uri, uriResult, obj);
    }

    /** handle, under the name some handlers (UserUriHandler) write it. */
    public boolean handleUri(@NonNull Uri uri, @NonNull UriResult uriResult, @Nullable Object obj) {
        return false;
    }
}
