package unnamed

/**
 * Always throws UnsupportedOperationException if this body actually runs.
 */
@kotlin.SinceKotlin(version = "1.6")
fun <T> intrinsicStub(): k42 = throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
