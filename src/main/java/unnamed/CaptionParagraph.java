package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One paragraph of captions: its lines in order, and its height and place on the list once laid out (px). */
public class CaptionParagraph {
    private final List<CaptionLine> lines = new ArrayList<>();
    private int height;
    private int offsetY;

    public CaptionParagraph(List<CaptionLine> lines) {
        this.lines.addAll(lines);
    }

    public List<CaptionLine> getLines() {
        return lines;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getStart() {
        return lines.isEmpty() ? 0 : lines.get(0).getStart();
    }

    public long getEnd() {
        return lines.isEmpty() ? 0 : lines.get(lines.size() - 1).getEnd();
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (CaptionLine line : lines) {
            text.append(line.getText());
        }
        return text.toString();
    }

    /** Where the paragraph starts on the captions list (px): the heights of the paragraphs above it. */
    public int c() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

}
