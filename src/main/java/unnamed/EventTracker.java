package unnamed;

public class EventTracker {
    public static Object event(String arg0) { return null; }

    public static Object create(String arg0) { return null; }

}
