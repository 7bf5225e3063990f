package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.torlebex.qmmodulecore.userinfo.RegressConfig;
import com.torlebex.qmreader.BackUserExitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUserInfoBridgeImplTest {
    /**
     * The reader asks the app (through BridgeManager's user bridge) whether the user is returning and how many
     * chapters back the exit popup counts: a returning user in the test group gets the kept number.
     */
    @Test
    public void aReturningUserGetsTheKeptChapterCount() {
        AppConfigManager.getInstance().saveInitConfig(JsonParser.parseString("{\"online_earning\":true}").getAsJsonObject());
        RegressConfig config = new RegressConfig();
        config.setIs_regress("1");
        RegressConfigManager.getInstance().saveRegressConfig(config);
        assertEquals(0, BackUserExitHelper.getLatestChapterNum());
        config.setLayered_strategy_ab_test_group("1");
        RegressConfigManager.getInstance().saveRegressConfig(config);
        assertEquals(3, BackUserExitHelper.getLatestChapterNum());
        LocalPrefsStore.getInstance().putString("READER_LATEST_CHAPTER_NUM", "7");
        assertEquals(7, BackUserExitHelper.getLatestChapterNum());
    }
}
