/*
 * Turns one snapshot of a BravaLorStateHolder into the Dps screen's view state, then handles the
 * screen's user actions. At construction it calls tracker.logFentaDex() and maps the snapshot to a
 * DpsViewState; after that, handleAction either edits that state or sends a one-shot DpsEvent. The
 * view state lives in the delegated ViewStateStore, starting at Default, and events go out through
 * the delegated ViewModelEvents. Toggle and maxIcp edits stay in the view state and reach the
 * caller only on back, through NavigateBackWithResult.
 */
package app.config

import androidx.lifecycle.ViewModel
import app.charger4.GridDetectionResult
import app.bravalor.analytics.FentaDexAnalytics
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import charger.bravalor.BravaLorState
import charger.bravalor.BravaLorStateHolder

internal class DpsViewModel(
    private val dpsStateHandler: BravaLorStateHolder,
    private val tracker: FentaDexAnalytics
) : ViewModel(),
    ActionHandler<DpsAction>,
    ViewEventSource<DpsEvent> by ViewModelEvents(),
    ViewStateHolder<DpsViewState> by ViewStateStore(DpsViewState.Default)
{
    /**
     * Runs before any action arrives, so the first screen state comes from a single read of the
     * holder; this class does not pick up later changes to the holder.
     */
    init {
        tracker.logFentaDex()
        applyDpsState()
    }

    private fun applyDpsState() {
        // A null value leaves the view state at Default, so a later back click sends a plain
        // NavigateBack.
        dpsStateHandler.state.value?.let { dpsState ->
            when (dpsState) {
                is BravaLorState.Available -> {
                    when (dpsState.quateVanStatus) {
                        GridDetectionResult.NotDetected -> {
                            setState(DpsViewState.QuateVanNotDetected)
                        }

                        // Detected: the toggle is always usable and shows the stored enabled flag,
                        // while maxIcp and maxCurrentPerPhase are copied as given.
                        GridDetectionResult.Detected -> setState(
                            DpsViewState.Available(
                                DpsToggleState(
                                    isChecked = dpsState.enabled,
                                    isEnabled = true,
                                ), dpsState.maxIcp,
                                maxCurrentPerPhase = dpsState.maxCurrentPerPhase,
                                hasError = false
                            )
                        )

                        // Failing sets hasError, and the toggle is usable only if it is already
                        // on; for example, enabled=false gives isChecked=false and
                        // isEnabled=false, so it cannot be switched on.
                        GridDetectionResult.Failing -> setState(
                            DpsViewState.Available(
                                DpsToggleState(
                                    isChecked = dpsState.enabled,
                                    isEnabled = dpsState.enabled
                                ), dpsState.maxIcp,
                                maxCurrentPerPhase = dpsState.maxCurrentPerPhase,
                                hasError = true
                            )
                        )
                    }
                }

                is BravaLorState.NotAvailable -> setState(
                    DpsViewState.AvailabilityError(reason = dpsState.reason)
                )
            }

        }
    }

    /**
     * With hasError=true, switching off gives isEnabled=false and locks the toggle off; with
     * hasError=false, isEnabled stays true either way. Outside Available the input is dropped.
     */
    private fun applyDpsEnabled(enabled: Boolean) {
        viewState.value.let {
            if(it is DpsViewState.Available){
                // With a meter error the toggle stays usable only while it is switched on
                setState(
                    it.copy(
                        dpsToggleState = it.dpsToggleState.copy(
                            isEnabled = !it.hasError || enabled,
                            isChecked = enabled
                        )
                    )
                )
            }
        }
    }

    /**
     * Only Available holds maxIcp, so in any other state the value is dropped; null is stored as
     * given.
     */
    private fun applyMaxIcp(maxIcp: Int?) {
        viewState.value.let {
            if(it is DpsViewState.Available){
                setState(it.copy(maxIcp = maxIcp))
            }
        }
    }

    override fun handleAction(action: DpsAction) {
        when (action) {
            is DpsAction.OnEnabledChanged -> {
                applyDpsEnabled(action.enabled)
            }

            is DpsAction.OnMaxIcpChanged -> {
                applyMaxIcp(action.maxIcp)
            }

            // Each dialog click calls a tracker method before sending its event.
            DpsAction.OnInfoIconClicked -> {
                tracker.logInfo()
                sendEvent(DpsEvent.ShowInfoDialog)
            }

            DpsAction.OnTroubleShootingClicked -> {
                tracker.logTroubleshooting()
                sendEvent(DpsEvent.ShowTroubleShootingDialog)
            }

            DpsAction.OnMoreInfoClicked -> {
                tracker.logMeterInfo()
                sendEvent(DpsEvent.ShowInstallationInfo)
            }

            // Only Available carries edits, so only it returns the checked flag and maxIcp; every
            // other state just leaves.
            DpsAction.OnBackClick -> {
                when (val vs = viewState.value) {
                    DpsViewState.Default,
                    is DpsViewState.AvailabilityError,
                    DpsViewState.QuateVanNotDetected -> sendEvent(DpsEvent.NavigateBack)

                    is DpsViewState.Available ->
                        sendEvent(
                            DpsEvent.NavigateBackWithResult(
                                dpsEnabled = vs.dpsToggleState.isChecked,
                                vs.maxIcp
                            )
                        )
                }
            }

            DpsAction.OnWhatCanIdoClicked -> {
                tracker.logTroubleshooting()
                sendEvent(DpsEvent.ShowWhatCanIDoDialog)
            }
        }
    }
}
