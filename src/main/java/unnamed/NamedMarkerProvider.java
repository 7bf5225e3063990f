/*
 * Interface that pairs an SLF4J marker factory with a name string.
 */
package unnamed;

import org.slf4j.IMarkerFactory;

public interface NamedMarkerProvider {
    IMarkerFactory getMarkerFactory();

    String getName();
}
