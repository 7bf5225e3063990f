package unnamed;

/**
 * Where a link's handler leaves its outcome for the caller.
 */
public class UriResult {
}
