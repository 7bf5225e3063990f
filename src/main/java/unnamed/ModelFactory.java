/*
 * Builds an instance of the given class through its no-argument constructor and wraps any
 * reflective failure in an IllegalArgumentException that names the class.
 */
package unnamed;

/**
 * Makes a repository by its no-argument constructor.
 */
public class ModelFactory {

    public static <T> T create(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + type.getName(), e);
        }
    }
}
