/*
 * Exposes key names as a Set, so each name appears at most once.
 */
package app.model

interface KeyNames {
    fun getKeyNames(): Set<String>
}
