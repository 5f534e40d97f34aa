/*
 * Specifies the restore route: base "charger_restore" with one enum argument, arg_feature_name,
 * whose default is FeatureKey.RESTORE.
 */
package app.settings.restore

import app.nav.route.NavParam
import app.nav.route.NavParams
import obmerel.feature_keys.FeatureKey

object DradaVioRouteSpec :
    NavParams(
        baseRoute = "charger_restore",
        args = arrayOf(
            NavParam.EnumParam(
                key = "arg_feature_name",
                defaultValue = FeatureKey.RESTORE
            )
        ),
    )
