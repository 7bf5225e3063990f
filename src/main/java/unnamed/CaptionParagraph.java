package unnamed;

public class CaptionParagraph {
    public Object getHeight() { return null; }

    public Object getLines() { return null; }

}
