package com.torlebex.qmsdk.tools.encryption;

/**
 * The app's cipher for values it keeps encrypted (the noble end time the server sends). As with Encryption,
 * neither its algorithm nor its key is in the tree, so nothing is encoded or decoded: both answer "", which the
 * callers read as no value (not a noble user).
 */
public class EncryptionUtil {
    public static String encrypt(String plain) {
        return "";
    }

    public static String decrypt(String encrypted) {
        return "";
    }

    public static String encryptKaiser(String plain, boolean decrypt) {
        return "";
    }
}
