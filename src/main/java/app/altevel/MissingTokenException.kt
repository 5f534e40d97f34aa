package app.altevel

/**
 * The map could not load points because no Altevel token is set.
 */
class MissingTokenException : Exception()
