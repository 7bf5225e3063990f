/*
 * Holds nothing: the constructor takes two objects and keeps neither.
 */
package unnamed;

public class PlayProgressInfo {
    public PlayProgressInfo(Object arg0, Object arg1) {
    }

}
