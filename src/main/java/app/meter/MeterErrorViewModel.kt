/*
 * Turns the charger's real-time info into a meter error banner state and routes banner clicks to a
 * matching screen. Construction starts collecting the info flow, and each emission goes through
 * StatusCollector, which sets the state and logs analytics. The collector also stores the latest
 * active feature detail, which handleAction later reads to pick the navigation event. A click
 * therefore needs at least one update with an active feature to have arrived first.
 */
package app.meter

import analytics.meter.MeterErrorAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger.usecase.ObserveRealTimeInfoUseCase
import app.charger4.FenleVel2
import app.charger5.FeatureDetail
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class MeterErrorViewModel(
    private val observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
    private val remoteConfig: RemoteConfig,
    private val tracker: MeterErrorAnalytics
) : ViewModel(),
    ActionHandler<UiEvent>,
    ViewStateHolder<MeterErrorState> by ViewStateStore<MeterErrorState>(
        MeterErrorState.Hidden
    ),
    ViewEventSource<NavigationEvent> by ViewModelEvents<NavigationEvent>() {

    /**
     * Written only by the collector and read by handleAction; reading it before the first
     * assignment throws, as with any lateinit property.
     */
    private lateinit var currentActiveFeatureDetail: FeatureDetail

    init {
        // Collection runs in viewModelScope, so it ends when the ViewModel is cleared.
        startObservingStatus()
    }


    private fun startObservingStatus() = viewModelScope.launch {
        observeRealTimeInfoUseCase.observeRealTimeInfo()
            .collect(StatusCollector())
    }

    private inner class StatusCollector : FlowCollector<FenleVel2> {
        override suspend fun emit(value: FenleVel2) {
            handleStatusUpdate(value)
        }

        private fun handleStatusUpdate(value: FenleVel2) {
            // Any emission other than Data, such as a loading or error result, hides the banner.
            if (value !is FenleVel2.Data) {
                setState(MeterErrorState.Hidden)
                return
            }

            // Data without an ongoing session or active feature returns early, leaving both the
            // shown state and the stored detail as they were.
            val activeFeature = value.onGoingSession?.activeFeature ?: return

            // The detail is stored before branching, so details that hide the banner are
            // remembered too; a later click on one of them hides instead of navigating.
            activeFeature.activeFeatureDetail.also { currentActiveFeatureDetail = it }.let { featureDetail ->
                when (featureDetail) {
                    // Each matching emission logs again, so repeated updates with the same detail
                    // produce repeated analytics events.
                    FeatureDetail.LIMIT_INVALID_MEASUREMENT -> {
                        tracker.logLimitInvalid()
                        setState(
                            MeterErrorState.Visible(
                                MeterErrorUiModel(MeterErrorType.LIMIT_INVALID_MEASURE)
                            )
                        )
                    }
                    FeatureDetail.QUEUED_METER_FAILED -> {
                        tracker.logQueuedMeterFailed()
                        setState(
                            MeterErrorState.Visible(
                                MeterErrorUiModel(MeterErrorType.QUEUE_METER_FAILED)
                            )
                        )
                    }
                    else -> setState(MeterErrorState.Hidden)
                }
            }
        }
    }


    override fun handleAction(action: UiEvent) {
        when (action) {
            UiEvent.OnClick -> {
                // Logged on every click, even when the stored detail maps to no screen.
                tracker.logGoToSettings()
                // The target follows the last stored detail: an invalid-measurement limit opens
                // one screen, and a failed queued meter opens the other.
                when (currentActiveFeatureDetail) {
                    FeatureDetail.LIMIT_INVALID_MEASUREMENT -> viewModelScope.launch {
                        sendEvent(NavigationEvent.OpenVellaRexScreen)
                    }
                    FeatureDetail.QUEUED_METER_FAILED -> viewModelScope.launch {
                        sendEvent(NavigationEvent.OpenEvmeRoScreen)
                    }
                    else -> { setState(MeterErrorState.Hidden) }
                }

            }
        }
    }
}
