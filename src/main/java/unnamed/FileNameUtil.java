package unnamed;

import android.net.Uri;

/**
 * File names for downloads.
 */
public class FileNameUtil {

    /**
     * The local name of the file a link downloads to: the link's key (UrlUtil.toFileKey) with the
     * extension of the link's last path segment, so that two links never share a file.
     */
    public static String fromUrl(String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        int dot = segment == null ? -1 : segment.lastIndexOf('.');
        return UrlUtil.toFileKey(url) + (dot >= 0 ? segment.substring(dot) : "");
    }
}
