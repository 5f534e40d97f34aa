/*
 * Helpers that always throw. checkArgument and checkState are typed as Unit but never return
 * normally.
 */
package util.checks

inline fun checkArgument(message: String): Unit = throw IllegalArgumentException(message)

inline fun checkState(message: String): Unit = throw IllegalStateException(message)

/** Always throws IllegalStateException. */
fun failState(message: String): Nothing = throw IllegalStateException(message)
