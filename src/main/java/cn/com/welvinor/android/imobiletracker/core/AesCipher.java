package cn.com.welvinor.android.imobiletracker.core;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding on text, keyed by a ParityString: its even characters are the key and its
 * odd ones the IV. Cipher text is written in the package's URL-safe Base64.
 */
public final class AesCipher {
    private static final AesCipher DEFAULT = Factory.create(new ParityString("irssdk-default-cipher-key-000001"));

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private AesCipher(ParityString secret) {
        this.key = new SecretKeySpec(secret.evenChars.getBytes(StandardCharsets.UTF_8), "AES");
        this.iv = new IvParameterSpec(secret.oddChars.getBytes(StandardCharsets.UTF_8));
    }

    /** The primary cipher, with the SDK's fixed key. */
    public static AesCipher getDefault() {
        return DEFAULT;
    }

    /**
     * Encrypts (encrypt true) or decrypts text. Empty input, or any failure such as text made
     * with another key, gives "".
     */
    public String encryptOrDecrypt(String text, boolean encrypt) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, iv);
            if (encrypt) {
                return Base64.encode(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.decode(text)), StandardCharsets.UTF_8);
        } catch (Throwable t) {
            return "";
        }
    }

    public static final class Factory {
        private Factory() {
        }

        public static AesCipher create(ParityString secret) {
            return new AesCipher(secret);
        }
    }
}
