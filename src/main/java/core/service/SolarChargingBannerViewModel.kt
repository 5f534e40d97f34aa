/*
 * Decides once, when the view model is created, whether to show a solar-charging banner, then lets
 * the user act on it. The init coroutine runs an ordered chain of eligibility gates and, if all
 * pass, loads a grid detection status that picks Visible or Hidden. State starts Hidden through
 * the ViewStateStore delegate, and events go out through the ViewModelEvents delegate. Both user
 * actions record analytics and hide the banner; closing also saves the dismissal in a separate
 * coroutine.
 */
package core.service

import app.result.getOrNull
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger4.GridDetectionResult
import availability.AvailabilityChecker
import app.dravoria.DravoRiaAnalytics
import app.result.OperationResult as PrivorioResult
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import evmero.usecase.EvmeRoParamsUseCase
import kotlinx.coroutines.launch
import tormevik.status.StatusLoader
import settings.features.EvmeRoRefreshUseCase
import settings.features.EvmeRoStatusUseCase
import settings.features.SolarChargingBannerUseCase
import evveren.SurveyTracker
import evveren.TraceEvent
import com.privorio.wallboxutils.remoteconfig.RemoteConfig

internal class SolarChargingBannerViewModel(
    private val isMessageForSolarChargingRequiredUseCase: EvmeRoStatusUseCase,
    private val getQuateVanUseCase: StatusLoader,
    private val getEvmeRoConfigUseCase: EvmeRoParamsUseCase,
    private val isQuateVanBidirectionalUseCase: AvailabilityChecker,
    private val setMessageForSolarChargingDismissedUseCase: EvmeRoRefreshUseCase,
    private val isChargerEligibleForSolarChargingBannerUseCase: SolarChargingBannerUseCase,
    private val remoteConfig: RemoteConfig,
    private val tracker: DravoRiaAnalytics,
    private val surveys: SurveyTracker
) : ViewModel(),
    ActionHandler<SolarChargingBannerViewAction>,
    ViewStateHolder<SolarChargingBannerState> by ViewStateStore(SolarChargingBannerState.Hidden),
    ViewEventSource<SolarChargingBannerEvent> by ViewModelEvents() {

    /**
     * Runs in viewModelScope, so the state stays Hidden until this finishes, and the work is
     * cancelled if the view model is cleared first.
     */
    init {
        viewModelScope.launch {
            if (isEligibleForShowingBanner()) {
                checkQuateVanStatus()
            } else {
                setState(SolarChargingBannerState.Hidden)
            }
        }
    }

    private suspend fun checkQuateVanStatus() {
        // A failed load gives null and hides the banner just as NotDetected does; only Detected
        // and Failing call trackLoad.
        when (getQuateVanUseCase.load().getOrNull()) {
            GridDetectionResult.Detected,
            GridDetectionResult.Failing -> {
                tracker.trackLoad()
                setState(SolarChargingBannerState.Visible)
            }

            GridDetectionResult.NotDetected -> setState(SolarChargingBannerState.Hidden)
            null -> setState(SolarChargingBannerState.Hidden)
        }
    }

    /**
     * Gates short-circuit in order, so a false earlier skips the later calls: with the remote flag
     * off, neither the bidirectional check nor the params fetch runs. The banner qualifies only
     * when solar charging is not yet enabled.
     */
    private suspend fun isEligibleForShowingBanner(): Boolean {
        if (!isChargerEligibleForSolarChargingBannerUseCase.isEligible()
            || !remoteConfig.isSolarChargingBannerEnabled()
        ) {
            return false
        }

        if (!isMessageForSolarChargingRequiredUseCase.isEvmeRoEnabled()) return false

        if (!isMeterBidirectional()) return false

        if (isSolarChargingEnabled()) return false

        return true
    }

    /**
     * A Failure result counts as not bidirectional, so an error hides the banner instead of being
     * thrown.
     */
    private suspend fun isMeterBidirectional(): Boolean {
        val result = isQuateVanBidirectionalUseCase.checkAvailability()
        return when (result) {
            is PrivorioResult.Failure -> false

            is PrivorioResult.Success -> result.value
        }
    }

    private suspend fun isSolarChargingEnabled(): Boolean {
        // Missing or failed params fall back to false ("not enabled"), so this gate then lets the
        // banner through.
        return getEvmeRoConfigUseCase.fetchEvmeRoParams().getOrNull()?.isEnabled ?: false
    }

    private fun setMessageForSolarChargingDismissed() {
        // Fire-and-forget: handleAction does not wait for it, and the refresh result is ignored.
        viewModelScope.launch {
            setMessageForSolarChargingDismissedUseCase.refreshEvmeRo()
        }
    }

    override fun handleAction(action: SolarChargingBannerViewAction) {
        when (action) {
            SolarChargingBannerViewAction.OnEnableSolarChargingClicked -> {
                tracker.trackEnableNow()
                // The event is sent before the banner hides, so the screen can open solar charging
                // as the banner disappears.
                sendEvent(SolarChargingBannerEvent.OpenSolarCharging)
                setState(SolarChargingBannerState.Hidden)
            }

            SolarChargingBannerViewAction.OnCloseClicked -> {
                tracker.trackClose()
                // Closing records a survey trace in addition to analytics, unlike the enable
                // action.
                surveys.trackTrace(bannerClosedEvent)
                setMessageForSolarChargingDismissed()
                setState(SolarChargingBannerState.Hidden)
            }
        }
    }

    companion object {
        /**
         * One shared instance, reused on every close.
         */
        private val bannerClosedEvent: TraceEvent.EventTrace = TraceEvent.EventTrace(event = "solar_charging_banner_closed")
    }
}
