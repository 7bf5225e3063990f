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

    /**
     * A logged-in user answers true at once; otherwise the login page opens and the answer is true when that login
     * succeeds (nothing when it is given up).
     *
     * @param needToast whether the login page says why it opened (it always does here)
     */
    public io.reactivex.Observable<Boolean> checkLogin(android.content.Context context, boolean needToast) {
        android.app.Activity activity = context instanceof android.app.Activity ? (android.app.Activity) context
                : com.torlebex.qmsdk.app.AppManager.getInstance().getCurrentActivity();
        return io.reactivex.Observable.create(emitter -> unnamed.LoginHelper.requireLogin(activity, source, new unnamed.LoginListener() {
            @Override
            public void loginSuccess() {
                emitter.onNext(true);
                emitter.onComplete();
            }

            @Override
            public void onCancel() {
                emitter.onComplete();
            }
        }));
    }
}
