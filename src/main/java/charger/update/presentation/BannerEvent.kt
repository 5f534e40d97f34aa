package charger.update.presentation

import app.viewmodel.UiEvent

/**
 * Banner interactions sent from the banner UI to the view model through onEvent.
 */
sealed class BannerEvent: UiEvent {
    /**
     * User clicked on the update banner, indicating they want to open the software update screen.
     */
    data object OnBannerClicked : BannerEvent()
}
