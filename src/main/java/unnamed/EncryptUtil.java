package unnamed;

import com.torlebex.qmsdk.tools.encryption.EncryptCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The cipher for the phone numbers the app sends and keeps. As with Encryption and EncryptionUtil,
 * neither its algorithm nor its key is in the tree, so nothing is encoded or decoded: every value
 * answers "", which the callers read as no value.
 */
public class EncryptUtil {

    public static void encrypt(String[] plain, EncryptCallback callback) {
        List<String> encrypted = new ArrayList<>();
        for (int i = 0; i < plain.length; i++) {
            encrypted.add("");
        }
        callback.onResult(encrypted);
    }

    public static String decrypt(String encrypted) {
        return "";
    }
}
