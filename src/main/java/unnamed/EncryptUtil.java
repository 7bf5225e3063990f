package unnamed;

import android.util.Base64;

import com.torlebex.qmsdk.tools.encryption.EncryptCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The encoding of the phone numbers the app sends and keeps. The app's own cipher is not in the
 * tree, so numbers travel and rest as Base64 (which the backend stand-in reads); a value that is not
 * Base64 decodes to "", which the callers read as no value.
 */
public class EncryptUtil {

    public static void encrypt(String[] plain, EncryptCallback callback) {
        List<String> encrypted = new ArrayList<>();
        for (String value : plain) {
            encrypted.add(value == null || value.isEmpty() ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        callback.onResult(encrypted);
    }

    public static String decrypt(String encrypted) {
        try {
            return new String(Base64.decode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
