package unnamed;

/**
 * Told the size an image was laid out at once it loaded (success), or (0, 0, false) when it failed.
 */
public interface ImageSizeCallback {
    void onSizeResult(int width, int height, boolean success);
}
