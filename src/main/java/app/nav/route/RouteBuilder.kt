/*
 * Builds a Navigation route pattern and its matching argument list from one NavParams, then fills
 * that pattern with concrete values. route() adds a {key} placeholder per parameter,
 * navArguments() declares each parameter's type and default under the same key, and buildRoute
 * swaps placeholders for NavArg values. Nothing is cached, so every call and property read
 * rebuilds its result from navParams.
 */
package app.nav.route

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import com.google.common.collect.ImmutableList
import app.text.bytesToText

open class RouteBuilder(
    private val navParams: NavParams,
) {
    private fun applyNavArgument(
        navParam: NavParam,
        navArgumentBuilder: NavArgumentBuilder,
    ) {
        // Enum types take their class from the default value's runtime class.
        navArgumentBuilder.type =
            when (navParam) {
                is NavParam.BooleanParam -> NavType.BoolType
                is NavParam.StringParam -> NavType.StringType
                is NavParam.EnumParam<*> -> NavType.EnumType(navParam.defaultValue::class.java)
                is NavParam.IntParam -> NavType.IntType
            }
        navArgumentBuilder.defaultValue =
            when (navParam) {
                is NavParam.BooleanParam -> navParam.defaultValue
                is NavParam.StringParam -> {
                    // Set before the default is assigned so that a null string default is allowed;
                    // the other kinds stay non-nullable.
                    navArgumentBuilder.nullable = true
                    navParam.defaultValue
                }
                is NavParam.EnumParam<*> -> navParam.defaultValue
                is NavParam.IntParam -> navParam.defaultValue
            }
    }

    /**
     * Keeps the order of navParams.args and returns a new list on each call.
     */
    fun navArguments(): ImmutableList<NamedNavArgument> {
        return navParams.args.map { arg ->
            navArgument(arg.key) {
                applyNavArgument(arg, this)
            }
        }.let { ImmutableList.copyOf(it.toList()) }
    }

    fun route(): String {
        return navParams.baseRoute.routeWithArgs(navParams.args)
    }

    /** Property forms of route() and navArguments() (also read as arguments), as callers read them. */
    val route: String get() = route()

    val navArguments: ImmutableList<NamedNavArgument> get() = navArguments()

    val arguments: ImmutableList<NamedNavArgument> get() = navArguments()

    /**
     * Replaces every occurrence of each {key}, and keys without a pair keep their placeholder.
     * Strings go in as the hex of their UTF-8 bytes, so "ab" becomes "6162".
     */
    fun buildRoute(vararg pairs: NavArg): String {
        var route = route()
        pairs.forEach { arg ->
            val value: String =
                when (arg) {
                    is NavArg.StringArg -> arg.value.bytesToText()
                    is NavArg.BooleanArg -> arg.value.toString()
                    is NavArg.EnumArg<*> -> arg.value.toString()
                    is NavArg.IntArg -> arg.value.toString()
                }
            route = route.replace("{${arg.key}}", value)
        }
        return route
    }
}
