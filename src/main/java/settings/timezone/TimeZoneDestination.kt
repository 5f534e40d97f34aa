/*
 * Declares the time zone navigation route with two arguments: a feature key enum carrying
 * FeatureKey.TIMEZONE, and a large top bar flag defaulting to true.
 */
package settings.timezone

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.nav.route.RouteBuilder
import obmerel.feature_keys.FeatureKey

object TimeZoneDestination : RouteBuilder(TimeZoneFeature)

private object TimeZoneFeature : NavParams(
    baseRoute = "time_zone",
    args = arrayOf(
        NavParam.EnumParam("arg_feature_name", FeatureKey.TIMEZONE),
        NavParam.BooleanParam("timezone_arg_large_top_bar", defaultValue = true)
    )
)
