/*
 * Sealed set of backend environments: two fixed objects with a type name, and Custom, which holds
 * its own URL with a null type.
 */
package domain.environment

sealed class Environment(private val type: String?) {
    data object Pro : Environment("Pro")
    data object Pre : Environment("Pre")

    data class Custom(val customUrl: String) : Environment(null)

    companion object
}
