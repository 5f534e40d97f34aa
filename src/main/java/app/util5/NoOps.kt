package app.util5

/**
 * Says in a branch or callback that nothing is to be done there.
 */
fun doNothing() = Unit

fun noOp() = Unit

fun String.Companion.empty(): String = ""
