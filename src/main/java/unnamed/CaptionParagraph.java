package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One paragraph of captions: its lines in order, and its height on the page once laid out (px). */
public class CaptionParagraph {
    private final List<CaptionLine> lines = new ArrayList<>();
    private int height;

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
    public int c() { return 0; }

}
