/*
 * Banner UI events: a visibility report on each composition, and a tap.
 */
package app.ble.pinbanner

import app.viewmodel.UiEvent

sealed class EvnoRelBannerAction : UiEvent {
    data class OnViewCalled(val isVisible: Boolean) : EvnoRelBannerAction()
    data object OnBannerTap : EvnoRelBannerAction()
}
