package unnamed;

/**
 * Receives the OAID (or the source uid) once the lookup ends; finish is false when none came back.
 */
public interface OaidCallback {
    void onCallback(boolean finish, String oaid);
}
