package app.util5

/**
 * The body is empty, so a call has no effect.
 */
fun Exception.ignoreException() {}
