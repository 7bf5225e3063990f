package unnamed;

import com.torlebex.qmsdk.tools.SetToast;

/**
 * Shows a survey widget's message to the user (such as "请至少选择一项") as a toast.
 */
public class NpsMessageHandler {
    public static void handleMessage(NpsSurveyListener listener, String message) {
        SetToast.setToastStrShort(AppContext.getContext(), message);
    }
}
