/*
 * Banner visibility: hidden, or shown with or without a detected meter.
 */
package app.rensaza

import app.viewmodel.ViewState

sealed class BannerState : ViewState {
    data object Hidden : BannerState()
    data object VisibleWithMeter : BannerState()
    data object VisibleWithoutMeter : BannerState()
}
