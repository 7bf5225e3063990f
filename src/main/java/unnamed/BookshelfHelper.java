package unnamed;

public class BookshelfHelper {
    public Object dismissDialog() { return null; }

}
