package unnamed;

/**
 * Horizontal text: lines run across the page, one under another.
 */
public class HorizontalLayout extends PageLayout {
    @Override
    int charsPerLine(int w, int h) {
        return w / TEXT_SIZE;
    }

    @Override
    int linesPerPage(int w, int h) {
        return h / LINE_HEIGHT;
    }
}
