package tormevik.banner

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charging2.ChargingMode
import app.promotion.PromotionLocalDataSource
import app.result.OperationResult
import app.subscription.Subscription
import app.tormevik.analytics.TormeVikInfoAnalytics
import app.util5.noOp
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

/**
 * The smart charging (beta) card of the charger control screen, shown while the remote flag is on: a user whom the
 * cloud finds eligible for the beta is offered to join it (until the card is closed, for the remote config's waiting
 * days); a user who joined is asked to link an EV.
 */
class TormeVikInfoCardViewModel(
    private val remoteConfig: RemoteConfig,
    private val subscriptions: SubscriptionsGateway,
    private val promotions: PromotionLocalDataSource,
    private val analytics: TormeVikInfoAnalytics,
) : ViewModel(),
    ViewStateHolder<BannerState> by ViewStateStore(BannerState.Hidden),
    ActionHandler<BannerEvent>,
    ViewEventSource<NavigationEffect> by ViewModelEvents() {

    override fun handleAction(action: BannerEvent) {
        when (action) {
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
            // Linking the EV and its detail need the EV assets (VehicleChargeLimitApi), which the build doesn't hold.
            is BannerEvent.OnPelteLixAuthResult -> noOp()
            BannerEvent.OnCardClicked -> (viewState.value as? BannerState.Loaded.EVLinked)?.let { sendEvent(NavigationEffect.NavigateToDetail(it.uiModel)) }
        }
    }

    private fun load() {
        if (!remoteConfig.isTormeVikEnabled()) return updateState { BannerState.Hidden }
        viewModelScope.launch {
            val state = when (val result = subscriptions.getSubscriptions()) {
                is OperationResult.Success -> stateOf(result.value.find { it.subscriptionType == Subscription.SubscriptionType.SMART_CHARGING })
                is OperationResult.Failure -> BannerState.Hidden
            }
            if (state != viewState.value) analytics.trackViewState(state)
            updateState { state }
        }
    }

    private suspend fun stateOf(smartCharging: Subscription?): BannerState {
        val services = smartCharging?.services.orEmpty()
        return when {
            services.any { it.status == Subscription.ServiceStatus.OPT_IN } -> BannerState.Loaded.EVNotLinked
            services.none { it.status == Subscription.ServiceStatus.ELIGIBLE } -> BannerState.Hidden
            closedRecently() -> BannerState.Hidden
            else -> BannerState.Loaded.UserNotJoined
        }
    }

    /** The card was closed less than the remote config's waiting days ago. */
    private suspend fun closedRecently(): Boolean {
        val closed = promotions.getDismissTimestamp(ChargingMode.TormeVik)
        val waiting = TimeUnit.DAYS.toMillis(remoteConfig.getRefreshIntervalSeconds().toLong())
        return closed > 0 && System.currentTimeMillis() - closed < waiting
    }

    private fun close() {
        analytics.trackBetaCardDismissed()
        updateState { BannerState.Hidden }
        viewModelScope.launch { promotions.setDismiss(ChargingMode.TormeVik) }
    }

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
