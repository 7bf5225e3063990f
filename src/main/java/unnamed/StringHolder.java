/*
 * Immutable single-String holder whose no-argument constructor stores an empty string.
 */
package unnamed;

public final class StringHolder {
    public final String value;

    public StringHolder() {
        this("");
    }

    public StringHolder(String value) {
        this.value = value;
    }
}
