/*
 * Declares a destroy hook and a position-indexed update that returns a PlaybackSource.
 */
package unnamed;

public interface PageDelegate {
    void onDestroy();

    PlaybackSource updateItem(int position, PlaybackSource item);
}
