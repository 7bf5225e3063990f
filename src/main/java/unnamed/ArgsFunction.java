package unnamed;

/**
 * A function called with its arguments as one array.
 */
public interface ArgsFunction {
    Object call(Object[] objects);
}
