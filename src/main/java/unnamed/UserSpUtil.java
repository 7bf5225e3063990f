package unnamed;

/**
 * The user's store (the account store).
 */
public class UserSpUtil {
    public static KeyValueStore getUserSp() {
        return PreferenceHelper.getAccountStore();
    }
}
