/*
 * Defines every effect the banner can emit as a UiEvent2: navigation targets, a success message, a
 * detail navigation carrying a linked-EV model, and grouped errors.
 */
package tormevik.banner

import app.viewmodel.UiEvent2

sealed class NavigationEffect : UiEvent2 {
    data object OpenWelcomeScreen : NavigationEffect()
    data object OpenPelteLixFlow : NavigationEffect()
    data object ShowEVLinkedSuccessMessage : NavigationEffect()

    /**
     * The only effect carrying data, taken from a Loaded.EVLinked state.
     */
    data class NavigateToDetail(
        val uiModel: BannerState.Loaded.EVLinked.UiModel,
    ) : NavigationEffect()

    /**
     * A single "is ErrorEffect" branch can match every failure below.
     */
    sealed class ErrorEffect : NavigationEffect() {
        data object LoginCancelled : ErrorEffect()
        data object NoCompatibleEVsFound : ErrorEffect()
        data object UnknownError : ErrorEffect()
        data object AccessDenied : ErrorEffect()
        data object ConfigurationError : ErrorEffect()
        data object VehicleNotSupported : ErrorEffect()
        data object InvalidSubscription : ErrorEffect()
    }
}
