package unnamed;

/**
 * A service one module offers the others through BridgeManager.
 */
public interface IBridge {
}
