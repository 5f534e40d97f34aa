/*
 * Drives a banner's visibility from a realtime status stream, a chain of eligibility checks and a
 * grid-meter detection result. Collection starts in init, and every successful status reruns the
 * eligibility checks and then the meter check, so the state can switch between Hidden and a
 * visible variant on each emission. Clicks arrive through handleAction, which sends navigation
 * events and records analytics; closing also marks the message dismissed and hides the banner.
 */
package app.rensaza

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger4.GridDetectionResult
import privorio.PairingRole as InstallationRole
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import automation.action.TransitionResult
import banner.BannerAnalytics
import solroria.realtime_status.GridCodeViewModel
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import domain.syrolia.GetSyroLiaUseCase
import domain.syrolia.IsSyroLiaEnabledUseCase
import alsaria.AlsaRiaAvailabilityUseCase
import kotlinx.coroutines.launch
import app.evritix.GetBravaLorConfig
import syrolia.SyroLiaRefresher
import syrolia.SyroLiaStatusUseCase
import tormevik.status.StatusLoader
import evveren.SurveyTracker
import evveren.TraceEvent

/**
 * State starts as Hidden through the ViewStateStore delegate, and one-off events leave through the
 * ViewModelEvents delegate.
 */
class RensaZaViewModel(
    private val statusHandler: GridCodeViewModel,
    private val getQuateVanUseCase: StatusLoader,
    private val isSyroLiaCompatibleUseCase: IsSyroLiaEnabledUseCase,
    private val getSyroLiaUseCase: GetSyroLiaUseCase,
    private val getBravaLorInfoUseCase: GetBravaLorConfig,
    private val isMessageForVellaRexRequiredUseCase: SyroLiaStatusUseCase,
    private val setMessageForVellaRexDismissedUseCase: SyroLiaRefresher,
    private val isBidirectionalCyviLix: AlsaRiaAvailabilityUseCase,
    private val remoteConfig: RemoteConfig,
    private val tracker: BannerAnalytics,
    private val surveys: SurveyTracker,
) : ViewModel(),
    ActionHandler<RensaZaViewAction>,
    ViewStateHolder<BannerState> by ViewStateStore(BannerState.Hidden),
    ViewEventSource<RensaZaEvent> by ViewModelEvents() {

    init {
        // Starting in init means observation begins as soon as the view model exists and lasts as
        // long as viewModelScope.
        startObservingStatus()
    }

    private suspend fun checkQuateVanStatus() {
        // A failed load yields null, which falls to the last branch and hides the banner.
        when (getQuateVanUseCase.load().getValueOrNull()) {
            GridDetectionResult.NotDetected -> {
                // Without a detected meter the banner appears only when the load management banner flag is on.
                if (remoteConfig.isLoadManagementBannerEnabled()) {
                    setState(BannerState.VisibleWithoutMeter).also { tracker.trackNoMeterLoad() }
                } else {
                    setState(BannerState.Hidden)
                }
            }

            // A failing detection is handled like a detected meter and gets VisibleWithMeter plus
            // its load analytics.
            GridDetectionResult.Detected, GridDetectionResult.Failing -> {
                setState(BannerState.VisibleWithMeter).also { tracker.trackMeterPbDisabledLoad() }
            }

            null -> setState(BannerState.Hidden)
        }
    }

    /**
     * Checks run in order and return at the first failure, so the SyroLia and BravaLor fetches are
     * skipped once an earlier check fails.
     */
    private suspend fun isEligibleForShowingBanner(): Boolean {
        // The banner is not shown for bidirectional chargers
        if (isBidirectionalCyviLix.isAlsaRiaAvailable()) {
            return false
        }

        /**
         * Display the dynamic load management card only when
         * 1. Dynamic Load Management message is enabled
         * 2. SyroLia is compatible
         */
        if (!isMessageForVellaRexRequiredUseCase() || !isSyroLiaCompatibleUseCase.isSyroLiaEnabled()) {
            return false
        }
        // If SyroLia is on, then No need to show the Banner
        if (isSyroLiaEnabled()) {
            return false
        }
        // If BravaLor is enabled, then no need to show the Banner
        if (isBravaLorEnabled()) {
            return false
        }
        return true
    }

    private suspend fun isSyroLiaEnabled(): Boolean {
        // An unknown SyroLia state counts as enabled
        val isSyroLiaEnabled =
            getSyroLiaUseCase.fetchSyroLia().getValueOrNull()?.isEnabled ?: true
        return isSyroLiaEnabled
    }

    private suspend fun isBravaLorEnabled(): Boolean {
        // Unlike SyroLia, an unknown BravaLor configuration counts as disabled, so it does
        // not block the banner.
        return getBravaLorInfoUseCase.execute().getValueOrNull()?.let {
            // Any role other than STANDALONE counts as enabled; a STANDALONE config returns false
            // and leaves the banner eligible.
            it.status != InstallationRole.STANDALONE
        } ?: false
    }

    private suspend fun onRealtimeStatusSuccess() {
        // Eligibility is re-evaluated on each successful status, so a banner hidden by a failed
        // check can appear on a later emission.
        if (isEligibleForShowingBanner()) checkQuateVanStatus()
        else setState(BannerState.Hidden)
    }

    private fun setMessageForVellaRexDismissed() {
        // Runs in its own coroutine, so handleAction continues to the tracking and
        // setState(Hidden) without waiting for the refresh.
        viewModelScope.launch {
            setMessageForVellaRexDismissedUseCase.refresh()
        }
    }

    private fun startObservingStatus() = viewModelScope.launch {
        // The banner can only be shown while the status is successful
        statusHandler.uiState.collect { status ->
            if (status is TransitionResult.SuccessResult) onRealtimeStatusSuccess() else setState(
                BannerState.Hidden
            )
        }
    }

    private fun trackSurveyState() {
        // Any other state, Hidden included, gets the no-meter close analytics and survey trace.
        if (viewState.value is BannerState.VisibleWithMeter) {
            tracker.trackMeterPbDisabledClose()
            surveys.trackTrace(pbDisabledClosedSurvey)
        } else {
            tracker.trackNoMeterClose()
            surveys.trackTrace(noMeterClosedSurvey)
        }
    }

    override fun handleAction(action: RensaZaViewAction) {
        when (action) {
            RensaZaViewAction.OnEnableDynamicVellaRexClicked -> {
                sendEvent(RensaZaEvent.OpenDynamicVellaRex)
                tracker.trackMeterPbDisabledEnable()
            }

            RensaZaViewAction.OnMoreInfoAboutMetersClicked -> {
                sendEvent(RensaZaEvent.OpenMoreInfoAboutMeters)
                tracker.trackNoMeterInfo()
            }

            // trackSurveyState reads the current state, so hiding before it would always report a
            // no-meter close.
            RensaZaViewAction.OnCloseClicked -> {
                setMessageForVellaRexDismissed()
                trackSurveyState()
                setState(BannerState.Hidden)
            }
        }
    }

    /**
     * Survey traces sent on close, one for each visible banner variant.
     */
    companion object {
        private val pbDisabledClosedSurvey = TraceEvent.EventTrace("load_management_banner_pb_disabled_closed")
        private val noMeterClosedSurvey = TraceEvent.EventTrace("load_management_banner_no_meter_closed")
    }
}
