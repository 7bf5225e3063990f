/*
 * Static helpers for SDK code. getAccount finds and caches the system account whose type is the
 * app's package name and whose name is the app's label. isPackageInstalled asks PackageManager
 * whether a package exists, and checkJsonTypes validates the value types of a JSON object.
 * gzipCompress turns a string into bytes, compressing and encrypting them only when EventManager
 * says so. The only shared state is the static cachedAccount.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.applog.encryptor.EncryptorUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("MissingPermission")
public class SdkUtils {
    /**
     * Set only when a matching account is found, so a miss leaves it null and the next getAccount
     * call searches again.
     */
    public static Account cachedAccount;

    public static Account getAccount(Context context) {
        if (cachedAccount != null) {
            return cachedAccount;
        }
        AccountManager accountManager = AccountManager.get(context);
        String packName = context.getPackageName();
        // labelRes is 0 when the label is not a string resource. getString then throws, the search
        // is skipped, and the method returns the still-null cache.
        int app_name = context.getApplicationInfo().labelRes;
        String desiredAccountName = null;
        try {
            desiredAccountName = context.getString(app_name);
        } catch (Throwable e) {
            LogUtils.log("NewUserModeUtil", "getAccount:" + e);
        }

        if (!TextUtils.isEmpty(desiredAccountName) && !TextUtils.isEmpty(packName)) {
            // Accounts match when their type equals the package name and their name equals the
            // label text. For example, a label "Notes" needs an account named "Notes" whose type
            // is this app's package. The first match wins.
            Account[] accounts = accountManager.getAccountsByType(packName);
            int count = accounts.length;

            for (int i = 0; i < count; ++i) {
                Account account = accounts[i];
                if (account != null && desiredAccountName.equals(account.name)) {
                    cachedAccount = account;
                    break;
                }
            }
        }

        return cachedAccount;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Each array element is checked against arrayTypes and each other value against objectTypes,
     * and a null type array skips that check. Classes match by identity, so a Long value fails
     * when only Integer.class is listed. An empty object passes.
     */
    public static boolean checkJsonTypes(JSONObject json, @Nullable Class<?>[] objectTypes, @Nullable Class<?>[] arrayTypes) {
        try {
            if (json == null) {
                return false;
            }
            Iterator<String> keys = json.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value == null) {
                    return false;
                }

                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;

                    for (int i = 0; i < array.length(); ++i) {
                        Object subValue = array.get(i);
                        if (arrayTypes != null && !containsInstance(arrayTypes, subValue.getClass())) {
                            return false;
                        }
                    }
                    continue;
                }

                if (objectTypes != null && !containsInstance(objectTypes, value.getClass())) {
                    return false;
                }
            }
            return true;
        } catch (Throwable e) {
            // Any exception, including a checked JSONException, leaves unchecked through
            // sneakyThrow; the throw keyword only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    /**
     * Compares with ==, which for Class objects means the exact class; subclasses do not match.
     */
    public static <T> boolean containsInstance(T[] list, T obj) {
        int count = list.length;

        for (int i = 0; i < count; ++i) {
            T t = list[i];
            if (t == obj) {
                return true;
            }
        }
        return false;
    }

    public static byte[] gzipCompress(String ss) {
        ByteArrayOutputStream output = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzipStream = null;

        try {
            // When the flag is off, the UTF-8 bytes are copied uncompressed.
            if (EventManager.shouldCompressAndEncrypt()) {
                gzipStream = new GZIPOutputStream(output);

                gzipStream.write(ss.getBytes("UTF-8"));
            } else {
                output.write(ss.getBytes("UTF-8"));
            }
        } catch (Throwable e) {
            // A failure is logged, not thrown, so the method returns whatever bytes reached the
            // buffer, possibly none.
            Logger4.error(e);
        } finally {
            if (gzipStream != null) {
                try {
                    // Closing must come before toByteArray, because close writes the remaining
                    // deflated data and the gzip trailer.
                    gzipStream.close();
                } catch (IOException closeError) {
                    Logger4.error(closeError);
                }
            }

        }

        byte[] encryptedBytes = output.toByteArray();
        // The flag is read again; when true, the gzip bytes and their length go to
        // EncryptorUtil.a.
        if (EventManager.shouldCompressAndEncrypt()) {
            encryptedBytes = EncryptorUtil.a(encryptedBytes, encryptedBytes.length);
        }

        return encryptedBytes;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged. The declared
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
