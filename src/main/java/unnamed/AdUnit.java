package unnamed;

/**
 * The ad unit that UnitAdHelper logs a scene for; the first commit uses it only as a type.
 */
public interface AdUnit {
}
