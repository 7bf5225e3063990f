package unnamed;

public class CaptionLine {
    public long getTop() { return 0L; }

}
