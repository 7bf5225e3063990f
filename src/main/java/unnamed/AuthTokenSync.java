package unnamed;

/**
 * The signed-in user's token as the network layer holds it, kept in step with the stored one.
 */
public class AuthTokenSync {
    public static volatile String token = "";

    public static void updateToken(String authorization) {
        token = authorization == null ? "" : authorization;
    }
}
