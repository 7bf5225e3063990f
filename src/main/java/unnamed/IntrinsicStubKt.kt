/*
 * Always throws UnsupportedOperationException; it never returns a KType.
 */
package unnamed

@kotlin.SinceKotlin(version = "1.6")
fun <T> intrinsicStub(): kotlin.reflect.KType = throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
