package unnamed;

/**
 * One element of a laid-out text, a character, at its place.
 */
public class PageElement {
    public final int paragraphIndex;
    public final int elementIndex;
    public final char text;

    public PageElement(int paragraphIndex, int elementIndex, char text) {
        this.paragraphIndex = paragraphIndex;
        this.elementIndex = elementIndex;
        this.text = text;
    }
}
