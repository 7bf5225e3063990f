/*
 * Single-method test that returns true when the given value is accepted.
 */
package unnamed;

public interface Predicate2<T> {
   boolean accept(T t);
}
