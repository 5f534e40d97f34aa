/*
 * Appends one query placeholder per parameter key to a base route, in array order.
 */
package app.nav.route

fun String.routeWithArgs(navArguments: Array<out NavParam>): String {
    return this.appendQuery(navArguments)
}

private fun String.appendQuery(args: Array<out NavParam>): String {
    // For base "detail" and key "id" this yields "detail?id={id}"; an empty array leaves the base
    // unchanged.
    val query = args.joinToString("") { "?${it.key}={${it.key}}" }
    return this + query
}
