package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

/**
 * An analytics event built from an entity's stat codes: the event code, its parameters as a JSON
 * string, and the old-style code it is also sent under. The analytics SDK is an outside service
 * that is not rebuilt here; a sent event goes to the log.
 */
public class StatEvent {
    private final String code;
    private String params;

    private StatEvent(String code) {
        this.code = code;
    }

    public static StatEvent create(String code) {
        return new StatEvent(code);
    }

    public StatEvent withParams(String params) {
        this.params = params;
        return this;
    }

    public void send(String statCode) {
        LogCat.d("StatEvent", code + " " + statCode + " " + params);
    }
}
