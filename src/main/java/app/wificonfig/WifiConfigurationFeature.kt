/*
 * Declares the wifi configuration route's base path and its two arguments: a feature-key enum that
 * defaults to WIFI and an ssid that defaults to empty.
 */
package app.wificonfig

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object WifiConfigurationFeature : NavParams(
    baseRoute = "wifi_configuration",
    args = arrayOf(
        NavParam.EnumParam("arg_feature_name", defaultValue = FeatureKey.WIFI),
        NavParam.StringParam("arg_ssid", defaultValue = "")
    )
)
