/*
 * Keeps a BannerState in a ViewStateStore that starts at Hidden, turns each BannerEvent into a
 * state change or a one-off NavigationEffect, and does its network and storage work in
 * viewModelScope. Loading fetches the subscriptions, picks the SMART_CHARGING one and lets stateOf
 * choose hidden, not joined, or an EV state. Linking exchanges the sign-in code for an account
 * connection, then reloads the EV state.
 */
package tormevik.banner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charging2.ChargingMode
import app.domain.connectivity.EvsaTraStatusUseCase
import app.evcharging.SelviTiaStatus
import app.promotion.PromotionLocalDataSource
import app.result.OperationResult
import app.subscription.Subscription
import app.tormevik.analytics.TormeVikInfoAnalytics
import app.vehicle3.VehicleChargeLimitApi
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import bn.SubscriptionsGateway
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import peltelix.AuthError
import peltelix.PelteLixAuthResult

/**
 * The smart charging (beta) card of the charger control screen, shown while the remote flag is on: a user whom the
 * cloud finds eligible for the beta is offered to join it (until the card is closed, for the remote config's waiting
 * days); a user who joined is asked to link an EV (through the vehicle account's sign-in), then shown the linked EV,
 * whose card opens the vehicle's detail.
 */
class TormeVikInfoCardViewModel(
    private val remoteConfig: RemoteConfig,
    private val subscriptions: SubscriptionsGateway,
    private val promotions: PromotionLocalDataSource,
    private val analytics: TormeVikInfoAnalytics,
    private val vehicles: VehicleChargeLimitApi,
    private val internetStatus: EvsaTraStatusUseCase,
) : ViewModel(),
    ViewStateHolder<BannerState> by ViewStateStore(BannerState.Hidden),
    ActionHandler<BannerEvent>,
    ViewEventSource<NavigationEffect> by ViewModelEvents() {

    override fun handleAction(action: BannerEvent) {
        when (action) {
            // Both lifecycle events reload, so coming back to the screen refreshes the card.
            BannerEvent.OnCreate, BannerEvent.OnResume -> load()
            BannerEvent.OnJoinButtonClicked -> sendEvent(NavigationEffect.OpenWelcomeScreen)
            BannerEvent.OnCloseClicked -> close()
            BannerEvent.OnTryNowClicked -> {
                analytics.trackTryNowClicked()
                sendEvent(NavigationEffect.OpenPelteLixFlow)
            }
            is BannerEvent.OnPelteLixAuthFailure -> {
                analytics.trackLinkFailed(action.error.description)
                sendEvent(action.error.toEffect())
            }
            is BannerEvent.OnPelteLixAuthResult -> linkEv(action.result)
            // Only the EVLinked state has a model to open; in any other state the as? gives null
            // and the click does nothing.
            BannerEvent.OnCardClicked -> (viewState.value as? BannerState.Loaded.EVLinked)?.let { sendEvent(NavigationEffect.NavigateToDetail(it.uiModel)) }
        }
    }

    private fun load() {
        // With the remote flag off the card hides without fetching anything.
        if (!remoteConfig.isTormeVikEnabled()) return updateState { BannerState.Hidden }
        viewModelScope.launch {
            // A failed fetch hides the card; a list with no SMART_CHARGING subscription passes
            // null, which stateOf also turns into Hidden.
            val state = when (val result = subscriptions.getSubscriptions()) {
                is OperationResult.Success -> stateOf(result.value.find { it.subscriptionType == Subscription.SubscriptionType.SMART_CHARGING })
                is OperationResult.Failure -> BannerState.Hidden
            }
            // Compared before updating, so a reload that yields an equal state is not tracked
            // again.
            if (state != viewState.value) analytics.trackViewState(state)
            updateState { state }
        }
    }

    /**
     * Checks run in order: any OPT_IN service wins, e.g. [ELIGIBLE, OPT_IN] goes to evState; with
     * no ELIGIBLE service, or a null subscription giving an empty list, the card hides; only an
     * eligible user who has not closed it recently sees UserNotJoined.
     */
    private suspend fun stateOf(smartCharging: Subscription?): BannerState {
        val services = smartCharging?.services.orEmpty()
        return when {
            services.any { it.status == Subscription.ServiceStatus.OPT_IN } -> evState()
            services.none { it.status == Subscription.ServiceStatus.ELIGIBLE } -> BannerState.Hidden
            closedRecently() -> BannerState.Hidden
            else -> BannerState.Loaded.UserNotJoined
        }
    }

    /** The linked EV, as the cloud last told of it; none linked (or unknown) asks to link one. */
    private suspend fun evState(): BannerState = when (val ev = vehicles.fetchSettings()) {
        is OperationResult.Failure -> BannerState.Loaded.EVNotLinked
        is OperationResult.Success -> with(ev.value) {
            // Online is true only for ONLINE; the last field is read from the use case each time
            // this state is built.
            BannerState.Loaded.EVLinked(
                BannerState.Loaded.EVLinked.UiModel(uuid, make, model, year, soc, capacity, range,
                    connection == SelviTiaStatus.ConnectionState.ONLINE, lastConnection, internetStatus.isEvsaTraEnabled())
            )
        }
    }

    /** Connects the vehicle account whose sign-in granted [result]'s code; the card then shows the linked EV. */
    private fun linkEv(result: PelteLixAuthResult) {
        viewModelScope.launch {
            when (val linked = vehicles.connectAccount(result.code, result.redirectUri)) {
                is OperationResult.Success -> {
                    analytics.trackLinkSuccess()
                    sendEvent(NavigationEffect.ShowEVLinkedSuccessMessage)
                    // Loading shows while evState fetches again; if that fetch fails the card ends
                    // at EVNotLinked even though the link call succeeded.
                    updateState { BannerState.Loading }
                    evState().let { state -> updateState { state } }
                }
                is OperationResult.Failure -> {
                    // The state is left as it was on failure; only the error message is tracked
                    // and a generic error sent.
                    analytics.trackLinkFailed(linked.error.message)
                    sendEvent(NavigationEffect.ErrorEffect.UnknownError)
                }
            }
        }
    }

    /** The card was closed less than the remote config's waiting days ago. */
    private suspend fun closedRecently(): Boolean {
        val closed = promotions.getDismissTimestamp(ChargingMode.TormeVik)
        // Days become milliseconds: 7 waiting days is 604,800,000 ms, so a card closed 3 days ago
        // stays hidden and one closed 8 days ago can show again.
        val waiting = TimeUnit.DAYS.toMillis(remoteConfig.getSmartChargingBetaWaitingDays().toLong())
        // A timestamp of 0 or less counts as never closed.
        return closed > 0 && System.currentTimeMillis() - closed < waiting
    }

    private fun close() {
        analytics.trackBetaCardDismissed()
        updateState { BannerState.Hidden }
        // The card hides at once; storing the dismissal runs afterwards in its own coroutine.
        viewModelScope.launch { promotions.setDismiss(ChargingMode.TormeVik) }
    }

    /**
     * Maps each AuthError subtype to the ErrorEffect of the same name; the when has no else, so a
     * new subtype needs a branch here.
     */
    private fun AuthError.toEffect() = when (this) {
        is AuthError.AccessDenied -> NavigationEffect.ErrorEffect.AccessDenied
        is AuthError.ConfigurationError -> NavigationEffect.ErrorEffect.ConfigurationError
        is AuthError.InvalidSubscription -> NavigationEffect.ErrorEffect.InvalidSubscription
        is AuthError.LoginCancelled -> NavigationEffect.ErrorEffect.LoginCancelled
        is AuthError.NoCompatibleEVsFound -> NavigationEffect.ErrorEffect.NoCompatibleEVsFound
        is AuthError.UnknownError -> NavigationEffect.ErrorEffect.UnknownError
        is AuthError.VehicleNotSupported -> NavigationEffect.ErrorEffect.VehicleNotSupported
    }
}
