package unnamed;

/**
 * The reader's page background (wallpaper): the mode it is drawn in and the chosen background's index.
 */
public class WallPaperManager {
    private static final WallPaperManager INSTANCE = new WallPaperManager();
    private static int mode;
    private int bgIndex;

    public static WallPaperManager getInstance() {
        return INSTANCE;
    }

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public void setBgIndex(int index) {
        bgIndex = index;
    }
}
