/*
 * Nav params naming the installers bottom sheet's base route.
 */
package settings.installers

import app.nav.route.NavParams

object SettingsInstallersBottomSheetRoute : NavParams(
    baseRoute = "settingsInstallersBottomSheet"
)
