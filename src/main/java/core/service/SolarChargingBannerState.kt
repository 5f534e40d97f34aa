/*
 * Defines the two visibility states of the solar-charging banner.
 */
package core.service

import app.viewmodel.ViewState

sealed class SolarChargingBannerState : ViewState {

    data object Hidden : SolarChargingBannerState()
    data object Visible : SolarChargingBannerState()
}
