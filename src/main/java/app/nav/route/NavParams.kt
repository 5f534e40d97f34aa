/*
 * Pairs a base route with the parameters that RouteBuilder appends to it.
 */
package app.nav.route

open class NavParams(
    val baseRoute: String,
    val args: Array<out NavParam> = emptyArray(),
)
