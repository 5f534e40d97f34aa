/*
 * Route builder for the installers bottom sheet, built on its nav params.
 */
package settings.installers

import app.nav.route.RouteBuilder

object SettingsInstallersBottomSheetDestination : RouteBuilder(
    navParams = SettingsInstallersBottomSheetRoute
)
