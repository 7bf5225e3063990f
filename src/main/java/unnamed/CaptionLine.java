package unnamed;

/** One caption line: its text, when it is spoken (ms, from start to end) and where it sits in its paragraph (px). */
public class CaptionLine {
    private final String text;
    private final long start;
    private final long end;
    private int top;

    public CaptionLine(String text, long start, long end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
