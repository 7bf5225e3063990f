package unnamed;

/**
 * Vertical text (竖排): lines run down the page, one beside another.
 */
public class VerticalLayout extends PageLayout {
    @Override
    int charsPerLine(int w, int h) {
        return h / TEXT_SIZE;
    }

    @Override
    int linesPerPage(int w, int h) {
        return w / LINE_HEIGHT;
    }
}
