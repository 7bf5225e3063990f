package unnamed;

import unnamed.RecommendHelper;

import java.util.HashMap;

public class RewardHelper {
    public static int getRewardDuration(HashMap<String,String> arg0) { return 0; }

    public static void showOnceMoreToast(Object arg0, boolean arg1) {}

    public static boolean showRewardDialog(boolean arg0, RecommendHelper arg1, HashMap<String,String> arg2, int arg3, boolean arg4) { return false; }

}
