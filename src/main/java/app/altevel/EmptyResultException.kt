package app.altevel

/**
 * The map query returned no points.
 */
class EmptyResultException : Exception()
