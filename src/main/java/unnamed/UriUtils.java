package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.tools.LogCat;

import java.util.Map;

/**
 * URI 构造相关工具。
 */
public class UriUtils {

    /**
     * 将 params 中 URI 尚未包含的参数补到 URI 后。
     */
    public static Uri appendParams(Uri uri, Map<String, String> params) {
        // A null URI, a null map or an empty map returns the argument itself, so null in gives
        // null out.
        if (uri == null || params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        try {
            for (String key : params.keySet()) {
                // Empty keys and keys already present in the URI are skipped, even when the value
                // differs; for example, ?a=1 plus {a=2, b=3} gives ?a=1&b=3.
                if (TextUtils.isEmpty(key) || uri.getQueryParameter(key) != null) {
                    continue;
                }
                builder.appendQueryParameter(key, params.get(key));
            }
            return builder.build();
        } catch (Exception e) {
            // On any exception, the error is logged and the original URI is returned unchanged.
            LogCat.e(e);
        }
        return uri;
    }

    /**
     * 确保 path 以 {@code /} 开头。
     */
    public static String ensureLeadingSlash(String path) {
        if (path == null || path.startsWith("/")) {
            return path;
        }
        return "/" + path;
    }

    public static boolean isEmptyArray(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 提取 (scheme, host) 形式 key，scheme/host 统一小写。
     */
    public static String getSchemeAndHost(Uri uri) {
        if (uri == null) return null;
        return buildSchemeHost(uri.getScheme(), uri.getHost());
    }

    /**
     * 拼接 "scheme://host" 形式字符串，空值降级为 ""，字母统一小写。
     */
    public static @NonNull
    String buildSchemeHost(String scheme, String host) {
        scheme = toLowerCaseSafe(scheme);
        host = toLowerCaseSafe(host);
        // Lowercasing runs first and leaves null as null, and then nulls become ""; so (null,
        // "Example.COM") gives "://example.com".
        scheme = nullToEmpty(scheme);
        host = nullToEmpty(host);
        return scheme + "://" + host;
    }

    public static String toLowerCaseSafe(String s) {
        return TextUtils.isEmpty(s) ? s : s.toLowerCase();
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

}
