package unnamed;

/**
 * The object that ProcessorHolder holds weakly; the first commit uses it only as a type.
 */
public interface Processor {
}
