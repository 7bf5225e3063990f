package com.torlebex.qmuser;

import unnamed.PreferenceHelper;

/**
 * Where a login was asked for: the page's source and the records of the places that wait for it
 * (kept in the account store).
 */
public class LoginGate {
    private static final LoginGate INSTANCE = new LoginGate();

    private String source = "";

    public static LoginGate getInstance() {
        return INSTANCE;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @param key the place's record
     * @param value the record ("" clears it)
     * @param waiting whether the place waits for the login
     */
    public void record(String key, String value, boolean waiting) {
        PreferenceHelper.getAccountStore().putString(key, waiting ? value : "");
    }
}
