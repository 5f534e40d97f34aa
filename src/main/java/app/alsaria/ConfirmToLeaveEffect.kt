package app.alsaria

import app.viewmodel.UiEffect

/**
 * One-off effects sent to the view: showing and dismissing the confirm-to-leave
 * bottom sheet, opening a flex program, showing errors and closing the screen.
 */
internal sealed class ConfirmToLeaveEffect: UiEffect {

    data object NavigateToConfirmToLeaveBottomSheet : ConfirmToLeaveEffect()

    data object DismissConfirmToLeaveBottomSheet : ConfirmToLeaveEffect()

    /**
     * The url is carried with the effect so the view can open it without further lookup.
     */
    data class NavigateToAlsaRia(val url: String) : ConfirmToLeaveEffect()

    data object ShowGenericError : ConfirmToLeaveEffect()

    data class CloseScreen(val confirmToLeave: Boolean) : ConfirmToLeaveEffect()

    /**
     * Separate from ShowGenericError so the view can show a connectivity-specific message.
     */
    data object ShowNoInternetConnectionError : ConfirmToLeaveEffect()
}
