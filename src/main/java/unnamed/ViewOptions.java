package unnamed;

/**
 * The options ViewCallback creates a view with; the first commit uses them only as a type.
 */
public interface ViewOptions {
}
