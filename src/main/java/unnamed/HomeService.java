package unnamed;

import com.dalsavel.reader.home.model.GlobalMediaPlayManager;
import com.dalsavel.reader.home.model.NobleRepository;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmsdk.app.AppManager;

import java.util.HashMap;

/**
 * What other modules ask of the home (through BridgeManager.getHomeService()).
 */
public class HomeService {

    /**
     * The tab the home opens on when the caller names none: the bookstore.
     */
    public static final int FIRST_HOME_TAB = 0;

    private static final HomeService INSTANCE = new HomeService();

    public static HomeService getInstance() {
        return INSTANCE;
    }

    public boolean containMainActivity() {
        return AppManager.getInstance().hasActivity(HomeActivity.class);
    }

    public int getFirstHomeTab() {
        return FIRST_HOME_TAB;
    }

    /**
     * Stops the start greeting if it is still playing.
     */
    public void breakAppStartVoice() {
        GlobalMediaPlayManager.getInstance().breakAppStartVoice();
    }

    public void saveEncodeVipInfo(String vipInfo) {
        NobleRepository.getInstance().saveEncodeVipInfo(vipInfo);
    }

    /** Reports an event of another module (with its parameters) as the home's own. */
    public void uploadEvent(String eventId, HashMap<String, String> params) {
        StatisticsReporter.onEventWithParams(AppContext.getContext(), eventId, params);
    }

    public void checkShowPushRemindDialog() {
        NobleRepository.getInstance().checkShowNobleGiftDialog();
    }

    /** The developers' switch that shows analytics events on screen as they are sent. */
    public void setShowEventTrack(android.content.Context context, boolean show) {
        PreferenceHelper.getDefault().putBoolean("KEY_SHOW_EVENT_TRACK", show);
    }

    /** The developers' reset of the reader's listening time: counting starts again from now. */
    public void setReaderSpeechTime(android.content.Context context) {
        PreferenceHelper.getDefault().putLong("KEY_READER_SPEECH_TIME", System.currentTimeMillis());
    }
}
