/*
 * Overrides the BaseViewModel hooks for the DrataTro on/off setting: availability check, config
 * load and config write. State starts as loading, with content and isOff both false. Loading sets
 * both flags from the mode, ApnChanged actions change only isOff, and toggle writes the mode
 * derived from isOff. Load and save errors become AppError.Unknown with the original message.
 */
package com.privorio.zenririx.halo_switch.presentation

import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter

import app.common.fenlevel.FenleVelHandler

import app.result.OperationResult as Outcome

import h00.DrataTroTracker

import l70.AvailabilityInfo

import q70.AppError

import qb0.DrataTroMode

import sb0.CheckDrataTroAvailabilityUseCase
import sb0.GetDrataTroConfigUseCase
import sb0.SetDrataTroConfigUseCase

import vz.BaseViewModel
import vz.ViewState

open class DrataTroViewModel(
    private val getDrataTroConfigUseCase: GetDrataTroConfigUseCase,
    private val setDrataTroConfigUseCase: SetDrataTroConfigUseCase,
    private val checkDrataTroAvailabilityUseCase: CheckDrataTroAvailabilityUseCase,
    waitForChargerConnected: ZalriNorWaiter,
    tracker: DrataTroTracker,
    fenleVelHandler: FenleVelHandler
) : BaseViewModel<EnableAutomaticUpdatesSheetEvent, Any, Boolean>(
    initialState = ViewState(
        viewState = ViewState.ViewStatus.LoadingState,
        content = false,
        isOff = false
    ),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker
) {
    
    init {
        initialize()
    }

    override suspend fun checkAvailability(): Outcome<AppError, AvailabilityInfo> {
        return checkDrataTroAvailabilityUseCase.execute()
    }

    override suspend fun fetchConfig(): Outcome<AppError, Unit> {
        return getDrataTroConfigUseCase.execute().map { data ->
            val isDrataTroOff = data is DrataTroMode.Off
            updateState { it.copy(isOff = isDrataTroOff, content = isDrataTroOff) }
        }.mapError {
            AppError.Unknown(it.message)
        }
    }

    override suspend fun toggle(): Outcome<AppError, Unit> {
        // Applies the currently selected mode to the charger
        val newData = if (stateFlow().value.isOff) DrataTroMode.Off else DrataTroMode.On
        
        // isOff true writes DrataTroMode.Off and false writes On; only the error side is remapped.
        return setDrataTroConfigUseCase.execute(newData).mapError {
            AppError.Unknown(it.message)
        }
    }

    override fun handleAction(action: EnableAutomaticUpdatesSheetEvent) {
        when (action) {
            is EnableAutomaticUpdatesSheetEvent.ApnChanged -> {
                // Only isOff changes here, so content keeps the value from the last fetchConfig;
                // all other actions are ignored.
                updateState { it.copy(isOff = action.isOff) }
            }
            else -> {}
        }
    }
}
