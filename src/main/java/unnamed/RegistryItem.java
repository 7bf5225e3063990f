package unnamed;

/**
 * An item that ItemRegistry keeps under its key.
 */
public interface RegistryItem {
    String getKey();
}
