/*
 * Defines the unlink route with one enum argument whose value is FeatureKey.UNLINK.
 */
package app.unlink

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object UnlinkFeatureRoute : NavParams(
    baseRoute = "unlink",
    arrayOf(NavParam.EnumParam("arg_feature_name", FeatureKey.UNLINK))
)
