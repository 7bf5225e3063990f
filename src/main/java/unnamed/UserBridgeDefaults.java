package unnamed;

import android.util.Pair;

import com.dalsavel.reader.R;
import com.torlebex.qmreader.bridge.user.IUserBridge;

/**
 * The shared bodies of IUserBridge's defaults: the user's voice settings (the start greeting switch and the
 * prompts, each a local sound with an optional file or URL that wins when set).
 */
public class UserBridgeDefaults {
    /** The switch on the personalised notification voice page. */
    public static final String KEY_GREET_OPEN = "personalization_greet_open_key";

    public static boolean getStartGreet(IUserBridge bridge) {
        return PreferenceHelper.getDefaultStore().getBoolean(KEY_GREET_OPEN, false);
    }

    public static Pair<Integer, String> getPlayAppStartVoiceUrl(IUserBridge bridge) {
        return new Pair<>(R.raw.start_voice, "");
    }

    public static Pair<Integer, String> getNetworkErrorVoiceUrl(IUserBridge bridge) {
        return new Pair<>(R.raw.network_err_voice, "");
    }

    /** No local sound: only a downloaded voice package gives this prompt. */
    public static Pair<Integer, String> getVipRemindVoiceUrl(IUserBridge bridge) {
        return new Pair<>(0, "");
    }

    public static Pair<Integer, String> getDurationOverVoiceUrl(IUserBridge bridge) {
        return new Pair<>(0, "");
    }

    public static Pair<Integer, String> getListenOverIngVoiceUrl(IUserBridge bridge) {
        return new Pair<>(0, "");
    }

    public static Pair<Integer, String> getListenOverEndVoiceUrl(IUserBridge bridge) {
        return new Pair<>(0, "");
    }

    public static Pair<Integer, String> getFirstListenAiPrompt(IUserBridge bridge, String voiceStatusCache) {
        return new Pair<>(0, "");
    }

    public static void playMedia(IUserBridge bridge, Pair<Integer, String> voice) {
    }

    public static void requestAndUpdateUserNobleState(IUserBridge bridge) {
        requestAndUpdateUserNobleState(bridge, false);
    }

    public static void requestAndUpdateUserNobleState(IUserBridge bridge, boolean refreshAllUi) {
    }
}
