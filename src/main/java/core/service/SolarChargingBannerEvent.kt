package core.service

import app.viewmodel.UiEffect

/**
 * One-shot effect, which the view handles by navigating to EvmeRo.
 */
internal sealed class SolarChargingBannerEvent : UiEffect {
    data object OpenSolarCharging : SolarChargingBannerEvent()
}
