package app.wificonfig

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * When no arguments are given, the screen opens for the WIFI feature with an empty SSID.
 */
internal object WifiConfigurationFeature : NavParams(
    name = "wifi_configuration",
    args = arrayOf(
        NavParam.EnumParam("arg_feature_name", default = FeatureKey.WIFI),
        NavParam.StringParam("arg_ssid", default = "")
    )
)
