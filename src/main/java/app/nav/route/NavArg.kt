package app.nav.route

/**
 * A value passed into buildRoute. Only its key ties it to a NavParam.
 */
sealed class NavArg(
    open val key: kotlin.String,
) {
    data class Boolean(
        override val key: kotlin.String,
        val value: kotlin.Boolean,
    ) : NavArg(key)

    data class String(
        override val key: kotlin.String,
        val value: kotlin.String,
    ) : NavArg(key)

    data class Int(
        override val key: kotlin.String,
        val value: kotlin.Int,
    ) : NavArg(key)

    data class Enum<T : kotlin.Enum<T>>(
        override val key: kotlin.String,
        val value: T,
    ) : NavArg(key)
}
