package unnamed;

/**
 * File helper that the voice download manager holds; none of its members is called yet.
 */
public class FileHelper {
}
