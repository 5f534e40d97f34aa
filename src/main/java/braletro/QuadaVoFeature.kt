/*
 * Declares the charger_location nav params, with one enum argument fixed to CHARGER_LOCATION.
 */
package braletro

import app.nav.route.NavParam.EnumParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object QuadaVoFeature : NavParams(
  "charger_location",
  arrayOf(EnumParam("arg_feature_name", FeatureKey.CHARGER_LOCATION))
)
