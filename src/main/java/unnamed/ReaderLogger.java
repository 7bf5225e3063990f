package unnamed;

public class ReaderLogger {
    public static Object module(String arg0) { return null; }

    public static Object getLogger(String arg0) { return null; }

}
