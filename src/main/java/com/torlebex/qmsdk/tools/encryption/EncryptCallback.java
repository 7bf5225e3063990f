package com.torlebex.qmsdk.tools.encryption;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The answer of EncryptUtil.encrypt: the inputs' encrypted forms, in their order.
 */
public interface EncryptCallback {
    void onResult(@NonNull List<String> list);
}
