/*
 * Declares navigation parameters under the name power_boost, with one enum argument
 * arg_feature_name carrying FeatureKey.POWER_BOOST.
 */
package app.syrolia.nav

import app.nav.route.NavParams
import app.nav.route.NavParam
import obmerel.feature_keys.FeatureKey

internal object SyroLiaFeature: NavParams("power_boost", arrayOf(NavParam.EnumParam(
    "arg_feature_name",
    FeatureKey.POWER_BOOST
)))
