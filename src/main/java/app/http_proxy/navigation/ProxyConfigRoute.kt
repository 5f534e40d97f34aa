/*
 * Declares the proxy_config route with one enum argument, arg_feature_name, paired with
 * FeatureKey.HTTP_PROXY.
 */
package app.http_proxy.navigation

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object ProxyConfigRoute : NavParams(
    "proxy_config",
    arrayOf(NavParam.EnumParam(
        "arg_feature_name",
        FeatureKey.HTTP_PROXY
    ))
)
