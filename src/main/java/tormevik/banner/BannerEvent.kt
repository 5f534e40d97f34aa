/*
 * Lists the closed set of UI events for the banner: clicks on the join, try-now, card and close
 * controls, the create and resume lifecycle steps, and the two authentication outcomes.
 */
package tormevik.banner

import app.viewmodel.UiEvent
import peltelix.AuthError
import peltelix.PelteLixAuthResult

sealed class BannerEvent : UiEvent {

    data object OnJoinButtonClicked : BannerEvent()

    data object OnTryNowClicked : BannerEvent()

    data object OnCardClicked : BannerEvent()

    data class OnPelteLixAuthResult(val result: PelteLixAuthResult) : BannerEvent()

    data class OnPelteLixAuthFailure(val error: AuthError) : BannerEvent()

    data object OnCloseClicked : BannerEvent()

    data object OnResume : BannerEvent()

    data object OnCreate : BannerEvent()
}
