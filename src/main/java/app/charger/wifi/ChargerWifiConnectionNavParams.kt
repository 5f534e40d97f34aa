/*
 * Defines the charger Wi-Fi screen's route name and its two arguments: a feature key declared with
 * FeatureKey.WIFI, and an onboarding flag declared with false.
 */
package app.charger.wifi

import obmerel.feature_keys.FeatureKey
import app.nav.route.NavParam
import app.nav.route.NavParams

class ChargerWifiConnectionNavParams private constructor() :
    NavParams(
        "charger_wifi_connection",
        arrayOf(
            NavParam.EnumParam("arg_feature_name", FeatureKey.WIFI),
            NavParam.BooleanParam("ARG_IS_ON_BOARDING_PROCESS", false)
        )
    ) {
    companion object {
        val instance = ChargerWifiConnectionNavParams()
    }
}
