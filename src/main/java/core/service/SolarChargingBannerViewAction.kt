/*
 * Sealed set of taps that the solar charging banner reports to its view model.
 */
package core.service

import app.viewmodel.UiEvent

internal sealed class SolarChargingBannerViewAction : UiEvent {
    data object OnEnableSolarChargingClicked : SolarChargingBannerViewAction()
    data object OnCloseClicked : SolarChargingBannerViewAction()
}
