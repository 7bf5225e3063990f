package unnamed;

/**
 * Receives either the OAID value or the exception from a failed lookup.
 */
public interface OaidCallback {
    void oaidSucc(String oaid);

    void oaidError(Exception e);
}
