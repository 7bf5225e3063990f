package unnamed;

import android.content.Context;

import com.torlebex.qmreader.R;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmsdk.tools.SetToast;

import unnamed.RecommendHelper;

import java.util.HashMap;

public class RewardHelper {
    /** The album reward video's minutes (its config is in milliseconds). */
    public static int getRewardDuration(HashMap<String, String> configs) {
        return (int) (FreeTimeCalculator.parseMillis(configs.get("ALBUM_REWARD_GIVE_TIME")) / 60000);
    }

    /** After a "once more" video: the minutes it gave, or that no more videos may be watched today. */
    public static void showOnceMoreToast(int minutes, boolean limitReached) {
        Context context = AppContext.getContext();
        SetToast.setToastStrShort(context, limitReached ? context.getString(R.string.voice_reward_limit)
                : context.getString(R.string.voice_reward_once_more, minutes));
    }

    /** Offers another reward video after one was watched (ads are not rebuilt, so there is nothing to offer). */
    public static boolean showRewardDialog(KMDialogHelper dialogHelper, RecommendHelper recommendHelper, HashMap<String, String> configs,
            int type, boolean fromFreeTimeDialog) {
        return false;
    }

}
