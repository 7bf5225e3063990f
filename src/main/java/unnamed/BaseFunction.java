package unnamed;

/**
 * The common type of the function interfaces (ThreeArgFunction); it declares no members.
 */
public interface BaseFunction {
}
