/*
 * Base for a named value with a fixed type code; only value can change after construction.
 */
package unnamed;

public abstract class NamedValue<T> {

    public NamedValue(String name, int typeCode) {
        this.name = name;
        this.typeCode = typeCode;
    }

    public final String name;

    public T value;

    public final int typeCode;

    public void setValue(T value) {
        this.value = value;
    }
}
