/*
 * Contract for per-button lookups: synchronous checks and a token by button name, plus Observable
 * streams of named flags, toggles and values.
 */
package unnamed;

import io.reactivex.Observable;

public interface RemoteConfigStore {

    boolean isReady(final String buttonName);

    boolean isBlocked(final String buttonName);

    String getToken(final String buttonName);

    Observable<Boolean> observeFlag(final String buttonName, final String flagName);

    Observable<Boolean> observeToggle(final String buttonName, final String toggleName);

    boolean hasPermission(final String buttonName, final String permissionName);

    boolean isEnabled(final String buttonName);

    /**
     * enable is passed as a String, not a boolean.
     */
    boolean setFlag(final String buttonName, final String enable);

    Observable<String> observeValue(final String buttonName);
}
