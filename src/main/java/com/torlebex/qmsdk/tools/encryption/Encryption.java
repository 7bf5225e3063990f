package com.torlebex.qmsdk.tools.encryption;

/**
 * The app's cipher for the data the server sends encrypted (the VIP record "excl", the encoded
 * user pairs). Neither its algorithm nor its key can be found in the tree, so nothing is
 * decoded: getDecodeString answers "" and getDecodeData null, which its callers read as "no
 * data" (no VIP record, the default pair).
 */
public class Encryption {

    public static String getDecodeString(String encoded) {
        return "";
    }

    public static String[] getDecodeData(String encoded) {
        return null;
    }
}
