/*
 * Declares each route argument's key, kind and default, which RouteBuilder maps onto Navigation
 * argument types and defaults.
 */
package app.nav.route

sealed class NavParam(
    open val key: kotlin.String,
) {
    data class BooleanParam(
        override val key: kotlin.String,
        val defaultValue: kotlin.Boolean,
    ) : NavParam(key)

    /**
     * This is the only kind whose default may be null.
     */
    data class StringParam(
        override val key: kotlin.String,
        val defaultValue: kotlin.String?,
    ) : NavParam(key)

    data class IntParam(
        override val key: kotlin.String,
        val defaultValue: kotlin.Int,
    ) : NavParam(key)

    data class EnumParam<T : kotlin.Enum<T>>(
        override val key: kotlin.String,
        val defaultValue: T,
    ) : NavParam(key)
}
