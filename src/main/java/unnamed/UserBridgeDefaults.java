package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.dalsavel.reader.R;
import com.dalsavel.reader.home.model.GlobalMediaPlayManager;
import com.dalsavel.reader.home.model.NobleRepository;
import com.torlebex.qmreader.bridge.user.IUserBridge;
import com.torlebex.qmuser.model.response.PersonalizationVoiceListInfo.PersonalizationVoiceInfo;

/**
 * The shared bodies of IUserBridge's defaults: the user's voice settings from the personalised notification voice
 * page (the start greeting switch, and for each prompt a local sound with the chosen voice package's file, which
 * wins when set), and playing such a prompt.
 */
public class UserBridgeDefaults {
    /** The start greeting switch. */
    public static final String KEY_GREET_OPEN = "personalization_greet_open_key";
    /** The chosen voice package. */
    public static final String KEY_SELECT_VOICE = "personalization_select_voice_key";

    private static PersonalizationVoiceInfo selectedVoice() {
        return PreferenceHelper.getDefaultStore().getObject(KEY_SELECT_VOICE, PersonalizationVoiceInfo.class);
    }

    private static Pair<Integer, String> voice(int localSound, String file) {
        return new Pair<>(localSound, file == null ? "" : file);
    }

    public static boolean getStartGreet(IUserBridge bridge) {
        return PreferenceHelper.getDefaultStore().getBoolean(KEY_GREET_OPEN, false);
    }

    public static Pair<Integer, String> getPlayAppStartVoiceUrl(IUserBridge bridge) {
        PersonalizationVoiceInfo v = selectedVoice();
        return voice(R.raw.start_voice, v == null ? null : v.getStart_voice_file_path());
    }

    public static Pair<Integer, String> getNetworkErrorVoiceUrl(IUserBridge bridge) {
        PersonalizationVoiceInfo v = selectedVoice();
        return voice(R.raw.network_err_voice, v == null ? null : v.getNetwork_err_voice_file_path());
    }

    // The prompts below have no local sound (0): only a voice package gives them.
    public static Pair<Integer, String> getVipRemindVoiceUrl(IUserBridge bridge) {
        PersonalizationVoiceInfo v = selectedVoice();
        return voice(0, v == null ? null : v.getVip_remind_voice_url_file_path());
    }

    public static Pair<Integer, String> getDurationOverVoiceUrl(IUserBridge bridge) {
        PersonalizationVoiceInfo v = selectedVoice();
        return voice(0, v == null ? null : v.getDuration_over_voice_file_path());
    }

    public static Pair<Integer, String> getListenOverIngVoiceUrl(IUserBridge bridge) {
        PersonalizationVoiceInfo v = selectedVoice();
        return voice(0, v == null ? null : v.getListen_over_voice_ing_file_path());
    }

    public static Pair<Integer, String> getListenOverEndVoiceUrl(IUserBridge bridge) {
        PersonalizationVoiceInfo v = selectedVoice();
        return voice(0, v == null ? null : v.getListen_over_voice_end_file_path());
    }

    /** The voice packages hold no AI-privilege prompt. */
    public static Pair<Integer, String> getFirstListenAiPrompt(IUserBridge bridge, String voiceStatusCache) {
        return voice(0, null);
    }

    /** Plays the prompt's file when it has one, else its local sound, else nothing. */
    public static void playMedia(IUserBridge bridge, Pair<Integer, String> voice) {
        if (voice == null) {
            return;
        }
        if (!TextUtils.isEmpty(voice.second)) {
            GlobalMediaPlayManager.getInstance().playVoice(voice.second);
        } else if (voice.first != null && voice.first != 0) {
            GlobalMediaPlayManager.getInstance().playLocalVoice(voice.first);
        }
    }

    public static void requestAndUpdateUserNobleState(IUserBridge bridge) {
        requestAndUpdateUserNobleState(bridge, false);
    }

    /** With refreshAllUi (after a purchase) the sync runs at once and every VIP view is told of the result. */
    public static void requestAndUpdateUserNobleState(IUserBridge bridge, boolean refreshAllUi) {
        NobleRepository repository = NobleRepository.getInstance();
        if (refreshAllUi) {
            repository.setMineVipChange(true);
        }
        repository.requestAndUpdateUserNobleState(false, refreshAllUi);
    }
}
