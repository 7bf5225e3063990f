package unnamed;

/**
 * The ad request and its answer that AdRequester passes on; the first commit uses it only as a type.
 */
public interface AdData2 {
}
