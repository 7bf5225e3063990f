package unnamed;

/**
 * The web page that a user link came from, as the link answers it.
 */
public class CallbackHolder {
    public interface ResultCallback extends JsBridge.ResultCallback {
        void notifySignIn(String state);

        void setInteractionEnabled(boolean enabled);

        void refresh();

        void onVipPayResult(String type);
    }
}
