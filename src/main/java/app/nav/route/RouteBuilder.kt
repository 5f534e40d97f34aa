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
        navArgumentBuilder.type =
            when (navParam) {
                is NavParam.Boolean -> NavType.BoolType
                is NavParam.String -> NavType.StringType
                is NavParam.Enum<*> -> NavType.EnumType(navParam.defaultValue::class.java)
                is NavParam.Int -> NavType.IntType
            }
        navArgumentBuilder.defaultValue =
            when (navParam) {
                is NavParam.Boolean -> navParam.defaultValue
                is NavParam.String -> {
                    // Set only for strings, so a null String default is accepted.
                    navArgumentBuilder.nullable = true
                    navParam.defaultValue
                }
                is NavParam.Enum<*> -> navParam.defaultValue
                is NavParam.Int -> navParam.defaultValue
            }
    }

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

    fun buildRoute(vararg pairs: NavArg): String {
        var route = route()
        pairs.forEach { arg ->
            val value: String =
                when (arg) {
                    is NavArg.String -> arg.value.bytesToText()
                    is NavArg.Boolean -> arg.value.toString()
                    is NavArg.Enum<*> -> arg.value.toString()
                    is NavArg.Int -> arg.value.toString()
                }
            // A key with no placeholder changes nothing. Placeholders with no matching arg stay in
            // the route as "{key}".
            route = route.replace("{${arg.key}}", value)
        }
        return route
    }
}
