/*
 * Turns the charger's real-time info stream into a meter error state for the screen, and turns the
 * user's resolve tap into a navigation event. A collector starts when the view model is built. It
 * updates both the exposed state and the last feature detail it saw. onViewAction later reads that
 * stored detail to pick which event to send, so the two share that field.
 */
package com.privorio.solroria.meter_error.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dorvolio.VelteLioEvent
import com.privorio.solroria.meter_error.presentation.MeterErrorState.MeterErrorShownState
import com.privorio.solroria.meter_error.presentation.MeterErrorState.MeterNoErrorState
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import featuredetails.FeatureDetail
import kotlinx.coroutines.launch
import metererror.MeterErrorModel
import metererror.MeterErrorType
import metererrortracking.AnalyticsTracker
import realtimeinfo.ObserveRealTimeInfoUseCase
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel

/**
 * State starts as MeterNoErrorState until the stream emits. State and one-shot events come from
 * the delegated StateHolder and EventChannel.
 */
class MeterErrorViewModel(
    private val observeRealTimeInfoUseCase: ObserveRealTimeInfoUseCase,
    private val remoteConfig: RemoteConfig,
    private val tracker: AnalyticsTracker,
) : ViewModel(),
    StatefulViewModel<MeterErrorState> by StateHolder<MeterErrorState>(MeterNoErrorState),
    EventfulViewModel<MeterErrorEvent> by EventChannel<MeterErrorEvent>() {

    // Last feature detail reported by the charger; decides where the resolve action leads
    private lateinit var currentActiveFeatureDetail: FeatureDetail

    init {
        startObservingStatus()
    }
    /**
     * Runs in viewModelScope, so collection ends when the view model is cleared. Any event that is
     * not an update clears the error, whatever its kind.
     */
    private fun startObservingStatus() = viewModelScope.launch {
        observeRealTimeInfoUseCase().collect { status ->
            when (status) {
                is VelteLioEvent.VelteLioUpdate -> {
                    // An update without data or feature details is skipped and leaves the previous
                    // state in place. The detail is stored before the branch, so a non-error value
                    // is also what the resolve action later sees.
                    status.data?.featureDetailsModel?.let { featureDetailsModel ->
                        currentActiveFeatureDetail = featureDetailsModel.featureDetail
                        when (featureDetailsModel.featureDetail) {
                            // Each error branch tracks a shown event, then publishes its matching
                            // type; for example, LIMIT_INVALID_MEASUREMENT becomes
                            // MeterErrorType.LIMIT_INVALID_MEASURE. Tracking fires on every
                            // matching update, so repeated updates with the same detail are
                            // tracked again.
                            FeatureDetail.LIMIT_INVALID_MEASUREMENT -> {
                                tracker.trackLimitInvalidMeasurementShown()
                                setState(MeterErrorShownState(MeterErrorModel(MeterErrorType.LIMIT_INVALID_MEASURE)))
                            }

                            FeatureDetail.QUEUED_METER_FAILED -> {
                                tracker.trackQueuedMeterFailedShown()
                                setState(MeterErrorShownState(MeterErrorModel(MeterErrorType.QUEUE_METER_FAILED)))
                            }
                            else -> setState(MeterNoErrorState)
                        }
                    }
                }
                else -> {
                    setState(MeterNoErrorState)
                }
            }
        }
    }

    /**
     * The click is tracked before the branch, so it is counted even when no event follows.
     */
    fun onViewAction(action: MeterErrorAction) {
        when (action) {
            MeterErrorAction.ResolveErrorAction -> {
                tracker.trackResolveErrorClicked()
                // Branches on the stored detail rather than the current state. A detail with no
                // error clears the state instead of sending an event.
                when (currentActiveFeatureDetail) {
                    FeatureDetail.LIMIT_INVALID_MEASUREMENT -> {
                        // sendEvent is called from a coroutine launched in viewModelScope rather
                        // than directly from this method.
                        viewModelScope.launch {
                            sendEvent(MeterErrorEvent.LimitInvalidMeasurementRequested)
                        }
                    }

                    FeatureDetail.QUEUED_METER_FAILED -> {
                        viewModelScope.launch {
                            sendEvent(MeterErrorEvent.QueuedMeterFailedRequested)
                        }
                    }
                    else ->  setState(MeterNoErrorState)
                }
            }
        }
    }
}
