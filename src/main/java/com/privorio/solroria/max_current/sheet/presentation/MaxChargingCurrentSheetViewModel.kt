/*
 * Drives a sheet for choosing the maximum charging current. On creation it checks the admin flag,
 * then loads the allowed range, then the current value, and merges them into one state; a failed
 * load only logs and leaves the defaults. Edits are held in pendingMaxCurrent until Save sends
 * them, and each save outcome is reported to the tracker. Success and Dismiss both close the sheet
 * and dismiss the same survey key, while a failed save keeps the sheet open.
 */
package com.privorio.solroria.max_current.sheet.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privorio.sdk.model.PrivorioCurrentRanges
import app.result.OperationResult as Outcome
import i50.SaveError
import k50.GetMaxChargingCurrentValueUseCase
import k50.GetMaxChargingRangesUseCase
import k50.SetMaxChargingCurrentUseCase
import kotlin.math.abs
import kotlinx.coroutines.launch
import nw.AccessMode
import nw.CurrentRange
import nw.MaxChargingCurrentState
import ow.MaxChargingCurrentTracker
import p11.ErrorLogger
import u30.IsUserAdminOfTheCyviLix
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel
import yt0.SurveyTrigger.SurveyKey
import yt0.Surveys

class MaxChargingCurrentSheetViewModel(
    private val getMaxChargingRangesUseCase: GetMaxChargingRangesUseCase,
    private val setMaxChargingCurrentUseCase: SetMaxChargingCurrentUseCase,
    private val getMaxChargingCurrentValueUseCase: GetMaxChargingCurrentValueUseCase,
    private val isUserAdminOfTheCyviLix: IsUserAdminOfTheCyviLix,
    private val tracker: MaxChargingCurrentTracker,
    private val surveys: Surveys,
) : ViewModel(),
    EventfulViewModel<EnableAutomaticUpdatesSheetEvent> by EventChannel(),
    StatefulViewModel<MaxChargingCurrentState> by StateHolder(MaxChargingCurrentState()) {

    /**
     * Last value from ChangeCurrent; stays null until the user edits, so Save does nothing before
     * the first edit, and it is not reset after saving.
     */
    private var pendingMaxCurrent: Int? = null

    init {
        viewModelScope.launch {
            // A failed admin check counts as non-admin instead of stopping the load.
            val isUserAdmin = isUserAdminOfTheCyviLix().resultOrNull ?: false

            // Ranges come first because the value step needs them for range, access mode and
            // validity.
            when (val res = getMaxChargingRangesUseCase()) {
                is Outcome.Failure -> ErrorLogger.log()
                is Outcome.Success -> getMaxChargingCurrentValue(res.value, isUserAdmin)
            }
        }
    }

    private fun getMaxChargingCurrentValue(ranges: PrivorioCurrentRanges, isUserAdmin: Boolean) {
        viewModelScope.launch {
            when (val res = getMaxChargingCurrentValueUseCase()) {
                is Outcome.Failure -> ErrorLogger.log()
                is Outcome.Success -> {
                    // The sign is dropped, so a reading of -16 is shown and tracked as 16.
                    val currentMaxCurrent = abs(res.value).toInt()

                    tracker.trackLoaded(
                        currentMaxCurrent = currentMaxCurrent,
                        limitMaxCurrent = ranges.chargingRange.max,
                    )

                    val range = CurrentRange(
                        min = ranges.chargingRange.min,
                        max = ranges.chargingRange.max,
                    )

                    setState(
                        state.value.copy(
                            range = range,
                            current = currentMaxCurrent,
                            accessMode = resolveAccessMode(
                                isMaxCurrentFixed = range.isRangeFixed,
                                isUserAdmin = isUserAdmin,
                            ),
                            isInvalid = !range.isRangeValid,
                        )
                    )
                }
            }
        }
    }

    private fun resolveAccessMode(
        isMaxCurrentFixed: Boolean,
        isUserAdmin: Boolean,
    ): AccessMode {
        // The order of the checks decides the mode: a fixed range wins over admin rights, so with
        // min 16 and max 16 even an admin gets MAX_CURRENT_FIXED.
        return when {
            isMaxCurrentFixed -> AccessMode.MAX_CURRENT_FIXED
            isUserAdmin -> AccessMode.ADMIN
            else -> AccessMode.NO_ADMIN
        }
    }

    private val CurrentRange.isRangeFixed get() = min == max
    /**
     * A range of 16..16 is both valid and fixed, while 32..6 is flagged invalid in state.
     */
    private val CurrentRange.isRangeValid get() = min <= max

    private fun onDismissClick() {
        sendEvent(EnableAutomaticUpdatesSheetEvent.Close)
        surveys.dismiss(popupDismissedKey)
    }

    private fun onSaveClick() {
        // Without a pending edit, nothing is tracked and isSaving stays unchanged.
        val current = pendingMaxCurrent ?: return

        (state.value.range)?.let { range ->
            tracker.trackSaveStarted(
                currentMaxCurrent = state.value.current ?: 0,
                limitMaxCurrent = range.max,
                userMaxCurrent = current
            )
        }

        // Set before the request starts; only the failure branch clears it, because success closes
        // the sheet.
        setState(state.value.copy(isSaving = true))

        viewModelScope.launch {
            val params = SetMaxChargingCurrentUseCase.Params(value = current)
            when (val res = setMaxChargingCurrentUseCase.invoke(params)) {
                is Outcome.Failure -> {
                    // Read when the request finishes, and 0 if the range never loaded.
                    val limitMaxCurrent = state.value.range?.max ?: 0
                    // Rejected errors get their own tracking event, and every other SaveError goes
                    // to trackSaveFailed.
                    when (val error = res.value) {
                        is SaveError.Rejected -> tracker.trackSaveRejected(
                            userMaxCurrent = current,
                            limitMaxCurrent = limitMaxCurrent,
                            error = error,
                        )
                        else -> tracker.trackSaveFailed(
                            userMaxCurrent = current,
                            limitMaxCurrent = limitMaxCurrent,
                            error = error,
                        )
                    }

                    setState(state.value.copy(isSaving = false))
                    // The sheet stays open after a failure, so this event lets the UI react to the
                    // save ending.
                    sendEvent(EnableAutomaticUpdatesSheetEvent.SaveFinished)
                }
                is Outcome.Success -> {
                    tracker.trackSaveSucceeded(
                        currentMaxCurrent = current,
                        limitMaxCurrent = state.value.range?.max ?: 0,
                    )
                    sendEvent(EnableAutomaticUpdatesSheetEvent.Close)
                    surveys.dismiss(popupDismissedKey)
                }
            }
        }
    }

    private fun ensureHttpPrefix(url: String): String {
        return if (url.startsWith("http://") || url.startsWith("https://")) url else "http://$url"
    }

    fun handleAction(action: EnableAutomaticUpdatesSheetAction) {
        when (action) {
            is EnableAutomaticUpdatesSheetAction.ChangeCurrent -> {
                // Stored as given, without comparing it to the range, and isDirty is not cleared
                // afterwards.
                pendingMaxCurrent = action.current
                setState(state.value.copy(isDirty = true))
            }
            is EnableAutomaticUpdatesSheetAction.OpenLink -> {
                val prefixedUrl = ensureHttpPrefix(action.url)
                sendEvent(EnableAutomaticUpdatesSheetEvent.OpenLink(prefixedUrl))
            }
            EnableAutomaticUpdatesSheetAction.Save -> onSaveClick()
            EnableAutomaticUpdatesSheetAction.Dismiss -> onDismissClick()
            // Only tracked; neither state nor pending value change.
            EnableAutomaticUpdatesSheetAction.EnableAutomaticUpdatesSheetActionEnable -> tracker.trackEnable()
        }
    }

    private companion object {
        /**
         * Shared by Dismiss and by a successful save.
         */
        private val popupDismissedKey = SurveyKey("max_current_popup_dismissed")
    }
}
