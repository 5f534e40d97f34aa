package braletro

import app.nav.route.EnumParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

/**
 * Registers arg_feature_name as an enum argument holding FeatureKey.CHARGER_LOCATION.
 */
internal object QuadaVoFeature : NavParams(
  featureName = "charger_location",
  EnumParam("arg_feature_name", FeatureKey.CHARGER_LOCATION)
)
