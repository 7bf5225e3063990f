package unnamed;

/**
 * An element of the lists that EmptyCheckUtils checks; the first commit uses it only as a type.
 */
public interface ListEntry {
}
