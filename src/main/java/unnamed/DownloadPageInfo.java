/*
 * Interface exposing a non-null Fragment, title and page id, plus an int level.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface DownloadPageInfo {
    @NonNull
    Fragment downloadFragment();

    @NonNull
    String title();

    @NonNull
    String pageId();

    int level();
}
