package unnamed;

/**
 * The item that ItemCallback reports with its adapter position; the first commit uses it only as a type.
 */
public interface ItemEntity {
}
