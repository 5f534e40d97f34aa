package valvitec

import app.nav.route.NavParam
import app.nav.route.NavParams
import app.util5.empty
import obmerel.feature_keys.FeatureKey

/**
 * Parameter names must match the NavArg names used in navigateToValviTec.
 */
internal object ValviTecFeature : NavParams(
    "bluetooth_passcode",
    arrayOf(
        NavParam.EnumParam("arg_feature_name", FeatureKey.BLUETOOTH_PASSCODE),
        NavParam.StringParam("arg_bluetooth_passcode", String.empty())
    )
)
