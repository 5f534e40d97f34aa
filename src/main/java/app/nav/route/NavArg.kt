/*
 * Typed key and value pairs that RouteBuilder.buildRoute puts into a route's placeholders. The
 * sealed set lets its when cover each kind without an else branch.
 */
package app.nav.route

sealed class NavArg(
    open val key: kotlin.String,
) {
    data class BooleanArg(
        override val key: kotlin.String,
        val value: kotlin.Boolean,
    ) : NavArg(key)

    data class StringArg(
        override val key: kotlin.String,
        val value: kotlin.String,
    ) : NavArg(key)

    data class IntArg(
        override val key: kotlin.String,
        val value: kotlin.Int,
    ) : NavArg(key)

    /**
     * Substituted through the value's toString().
     */
    data class EnumArg<T : kotlin.Enum<T>>(
        override val key: kotlin.String,
        val value: T,
    ) : NavArg(key)
}
