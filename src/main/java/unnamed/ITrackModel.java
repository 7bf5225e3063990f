package unnamed;

/**
 * What an analytics event describes: named values (such as its track id).
 */
public interface ITrackModel {
    ITrackModel put(String key, Object value);

    Object get(String key);
}
