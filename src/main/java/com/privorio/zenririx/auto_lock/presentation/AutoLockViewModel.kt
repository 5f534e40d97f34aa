/*
 * Backs the auto-lock settings screen. It loads the stored enabled flag and timeout into both the
 * original and current copies of the view state, lets UI events change only current, and on save
 * writes current back and copies it into original. The timeout is stored in seconds but held in
 * state as whole minutes. Load and save failures come back as AppError.Generic carrying only the
 * original message, while availability results pass through unchanged.
 */
package com.privorio.zenririx.auto_lock.presentation

import autolock.AutoLockAvailability
import app.autolock.AutoLockConfig
import l70.AvailabilityInfo
import base.BaseViewModel
import base.ViewState
import app.common.fenlevel.FenleVelHandler
import connectivity2.WaitForChargerConnectedUseCase as ZalriNorWaiter
import domain.AutoLockSettings
import q70.AppError
import java.util.concurrent.TimeUnit
import app.result.OperationResult as Outcome
import streams.ValueStream
import tracking.AutoLockTracker
import usecases.CheckAutoLockAvailabilityUseCase
import usecases.GetAutoLockConfigUseCase
import usecases.SetAutoLockConfigUseCase

internal open class AutoLockViewModel(
    waitForChargerConnected: ZalriNorWaiter,
    private val getAutoLockConfigUseCase: GetAutoLockConfigUseCase,
    private val setAutoLockConfigUseCase: SetAutoLockConfigUseCase,
    private val checkAutoLockAvailabilityUseCase: CheckAutoLockAvailabilityUseCase,
    autoLockTracker: AutoLockTracker,
    fenleVelHandler: FenleVelHandler
) : BaseViewModel<EnableAutomaticUpdatesSheetEvent, Any, AutoLockConfig>(
    initialState = ViewState(current = AutoLockConfig(), original = AutoLockConfig(), status = ViewState.ViewStatus.LoadingState, availability = AutoLockAvailability.initial()),
    waitForChargerConnected = waitForChargerConnected,
    fenleVelHandler = fenleVelHandler,
    autoLockTracker = autoLockTracker
) {

    companion object {
        @JvmField
        val REQUIRED_FEATURES = CheckAutoLockAvailabilityUseCase.FEATURE or
            SetAutoLockConfigUseCase.FEATURE or
            GetAutoLockConfigUseCase.FEATURE
    }

    init {
        initializeFlow()
    }

    override suspend fun loadConfig(): Outcome<AppError, Unit> {
        val loaded: Outcome<AppError, Unit> = when (val outcome = getAutoLockConfigUseCase.execute()) {
            is Outcome.Failure -> Outcome.failure(outcome.error)
            is Outcome.Success -> {
                val settings = outcome.value
                // Widened to Long because TimeUnit conversions take and return Long.
                var timeoutSeconds = settings.timeoutSeconds.toLong()
                // An unset timeout falls back to 30 minutes
                if (timeoutSeconds == 0L) {
                    timeoutSeconds = 1800L
                }

                // Conversion truncates: 1800 s gives 30, 90 s gives 1 and 59 s gives 0 minutes.
                val timeoutMinutes = TimeUnit.SECONDS.toMinutes(timeoutSeconds).toInt()

                // Both copies get the same loaded values, so the screen starts with current equal
                // to original.
                updateState {
                    it.copy(
                        original = it.original.copy(
                            enabled = settings.enabled,
                            delayMinutes = timeoutMinutes
                        ),
                        current = it.current.copy(
                            enabled = settings.enabled,
                            delayMinutes = timeoutMinutes
                        )
                    )
                }
                Outcome.success(Unit)
            }
        }
        // Errors are rewrapped keeping only their message
        return when (loaded) {
            is Outcome.Failure -> Outcome.failure(AppError.Generic(loaded.error.message))
            is Outcome.Success -> Outcome.success(loaded.value)
        }
    }

    private fun isAutoLockEnabled(state: ValueStream<ViewState<AutoLockConfig>>) = state.value.current.enabled

    private fun getTimeoutMinutes(state: ValueStream<ViewState<AutoLockConfig>>) = state.value.current.delayMinutes

    override suspend fun saveConfig(): Outcome<AppError, Unit> {
        // Minutes become seconds for storage, for example 30 gives 1800.
        val timeoutSeconds = TimeUnit.MINUTES.toSeconds(getTimeoutMinutes(viewStateFlow).toLong()).toInt()

        val settings = AutoLockSettings(
            enabled = isAutoLockEnabled(viewStateFlow),
            timeoutSeconds = timeoutSeconds
        )

        // On failure the state is left alone, so current keeps the user's edits and original keeps
        // the last loaded or saved values.
        val saved: Outcome<AppError, Unit> = when (val outcome = setAutoLockConfigUseCase.execute(settings)) {
            is Outcome.Failure -> Outcome.failure(outcome.error)
            is Outcome.Success -> {
                updateState {
                    // After a successful write, the saved values become the new baseline.
                    it.copy(
                        original = it.current
                    )
                }
                Outcome.success(Unit)
            }
        }
        // Same rewrapping as loadConfig: only the message of the error is kept.
        return when (saved) {
            is Outcome.Failure -> Outcome.failure(AppError.Generic(saved.error.message))
            is Outcome.Success -> Outcome.success(saved.value)
        }
    }

    override suspend fun checkAvailability(): Outcome<AppError, AvailabilityInfo> {
        // Unlike load and save, this result and its error type are returned as they come.
        return checkAutoLockAvailabilityUseCase.execute()
    }

    override fun processAction(action: EnableAutomaticUpdatesSheetEvent) {
        when (action) {
            is EnableAutomaticUpdatesSheetEvent.ApnChanged -> {
                // ApnChanged carries the chosen delay in minutes and changes only current.
                updateState { state ->
                    state.copy(
                        current = state.current.copy(delayMinutes = action.minutes)
                    )
                }
            }
            is EnableAutomaticUpdatesSheetEvent.BackClicked -> {
                // BackClicked carries the enabled flag and likewise changes only current, leaving
                // original for saveConfig to update.
                updateState { state ->
                    state.copy(
                        current = state.current.copy(enabled = action.enabled)
                    )
                }
            }
        }
    }
}
