/*
 * Defines the halo_switch route with one enum argument, arg_feature_name, which defaults to
 * FeatureKey.HALO_SWITCH.
 */
package settings.halo

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

internal object DrataTroRoute : NavParams(
	baseRoute = "halo_switch",
	arrayOf(NavParam.EnumParam("arg_feature_name", defaultValue = FeatureKey.HALO_SWITCH))
)
