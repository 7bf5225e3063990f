package unnamed;

/**
 * The playback source that PageDelegate replaces at a position; the first commit uses it only as a type.
 */
public interface PlaybackSource {
}
