/*
 * Callback type that takes three typed arguments and returns an R.
 */
package unnamed;

public interface ThreeArgFunction<T1, T2, T3, R> extends BaseFunction {
    R call(T1 arg1, T2 arg2, T3 arg3);
}
