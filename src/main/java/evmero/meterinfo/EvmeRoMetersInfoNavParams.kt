package evmero.meterinfo

import app.nav.route.NavParams

/**
 * Route name shared by the sheet registration and navigateToEvmeRoMetersInfo.
 */
data object EvmeRoMetersInfoNavParams : NavParams("eco_smart_meters_info")
