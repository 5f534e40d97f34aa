/*
 * Returns each string unchanged as a CharSequence, for use as a joinToString transform.
 */
package app.cache2

internal val IdentityStringMapper: (String) -> CharSequence = {
    it
}
