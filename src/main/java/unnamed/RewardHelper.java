package unnamed;

import com.torlebex.qmres.dialog.KMDialogHelper;

import unnamed.RecommendHelper;

import java.util.HashMap;

public class RewardHelper {
    public static int getRewardDuration(HashMap<String,String> arg0) { return 0; }

    public static void showOnceMoreToast(int minutes, boolean limitReached) {
    }

    /** Offers another reward video after one was watched (ads are not rebuilt, so there is nothing to offer). */
    public static boolean showRewardDialog(KMDialogHelper dialogHelper, RecommendHelper recommendHelper, HashMap<String, String> configs,
            int type, boolean fromFreeTimeDialog) {
        return false;
    }

}
