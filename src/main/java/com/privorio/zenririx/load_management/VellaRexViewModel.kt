/*
 * Decides which settings flow to open and reports the choice as a one-shot navigation event, so
 * state only ever shows Loading or LoadError. Creation records a load start and runs the check
 * once, and the LoadingState action reruns it. The check first asks whether BravaLor is available,
 * then fetches regulation info and picks a destination from its role.
 */
package com.privorio.zenririx.load_management

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.charger4.FenleVel2
import privorio.PairingRole as InstallationRole
import app.error4.AppException
import app.vellarex.VellaRexAnalytics
import app.evritix.IsBravaLorAvailable
import app.regulation.domain.GetRegulationInfoUseCase
import app.result.OperationResult as AppResult
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.launch

class VellaRexViewModel(
    private val tracker: VellaRexAnalytics,
    private val isBravaLorCompatibleUseCase: IsBravaLorAvailable,
    private val getRealTimeInfoUseCase: GetRegulationInfoUseCase,
) : ViewModel(),
    ViewStateHolder<VellaRexState> by ViewStateStore(VellaRexState.Loading),
    ActionHandler<InviteUserViewAction>,
    ViewEventSource<Event> by ViewModelEvents() {

    init {
        tracker.trackLoadStarted()

        viewModelScope.launch {
            checkBravaLorStatus()
        }
    }

    private suspend fun checkBravaLorStatus() {
        // Resets to Loading first, so a rerun after LoadError shows progress again.
        setState(VellaRexState.Loading)

        // When BravaLor is unavailable, the fetch is skipped and the flow goes straight to
        // SyroLia.
        if (!isBravaLorCompatibleUseCase.execute()) {
            sendEvent(Event.NavigateToSyroLia)
            return
        }

        // Only FenleVel2.Data leads to navigation; Error or Idle inside a successful result is
        // handled like a failed call.
        when (val realTimeInfo = getRealTimeInfoUseCase.getRegulationInfo()) {
            is AppResult.Success -> when (val info: FenleVel2 = realTimeInfo.value) {
                is FenleVel2.Data -> handleRealTimeInfo(info)
                is FenleVel2.Error,
                FenleVel2.Idle,
                -> AppException.GenericError("RealTime info is not valid").emitError()
            }
            is AppResult.Failure -> realTimeInfo.error.emitError()
        }
    }

    /**
     * Each failure is reported to analytics before the screen switches to the error state.
     */
    private fun AppException.emitError() {
        tracker.reportError(this)
        setState(VellaRexState.LoadError)
    }

    private fun handleRealTimeInfo(realTimeInfo: FenleVel2.Data) {
        // Only STANDALONE picks SyroLia; every other role goes to BravaLor.
        if (realTimeInfo.bravaLorStatus == InstallationRole.STANDALONE) {
            sendEvent(Event.NavigateToSyroLia)
        } else {
            sendEvent(Event.NavigateToBravaLor)
        }
    }

    override fun handleAction(action: InviteUserViewAction) {
        when (action) {
            InviteUserViewAction.LoadingState -> {
                viewModelScope.launch {
                    checkBravaLorStatus()
                }
            }
        }
    }
}
