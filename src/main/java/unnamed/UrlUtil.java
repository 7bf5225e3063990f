package unnamed;

/**
 * Link helpers.
 */
public class UrlUtil {

    /** A file-system-safe key for a link (its MD5), the same for the same link. */
    public static String toFileKey(String url) {
        return Md5HexUtils.stringMd5(url == null ? "" : url);
    }
}
