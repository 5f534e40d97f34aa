/*
 * Backs a bottom sheet for viewing and changing a charger's maximum charging current. On creation
 * it reads an admin flag, then the allowed current range, then the current value, and merges them
 * into the view state; a failed range or value read goes to handleError instead. UI input arrives
 * through handleAction, and a changed value waits in pendingMaxCurrent until Save passes it to the
 * set use case. View state goes through the delegated state store and one-off effects, such as
 * navigating back or showing a message, through the delegated event source.
 */
package charger.maxcurrent2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error2.RalroFen
import privorio.PrivorioCurrentRanges as CurrentRanges
import app.disconnect.ChargerFlagSource
import errors.handleError
import kotlin.math.absoluteValue
import kotlinx.coroutines.launch
import maxcurrent.GetChargingCurrentLimitUseCase
import maxcurrent.GetMaxCurrentValueUseCase
import maxcurrent.SetMaxChargingCurrentUseCase
import app.result.OperationResult as Outcome
import evveren.TraceEvent
import evveren.SurveyTracker
import app.charger.maxcurrent.MaxCurrentEvents
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

class MaxChargingCurrentSheetViewModel(
    private val getMaxChargingRangesUseCase: GetChargingCurrentLimitUseCase,
    private val setMaxChargingCurrentUseCase: SetMaxChargingCurrentUseCase,
    private val getMaxChargingCurrentValueUseCase: GetMaxCurrentValueUseCase,
    private val isUserAdminOfTheCyviLix: ChargerFlagSource,
    private val tracker: MaxCurrentEvents,
    private val surveys: SurveyTracker
) : ViewModel(),
    ViewEventSource<SheetEffect> by ViewModelEvents(),
    ActionHandler<SheetEvent>,
    ViewStateHolder<MaxCurrentSheetViewState> by ViewStateStore(initialState = MaxCurrentSheetViewState()) {

    /**
     * Holds the last value from OnValueChange. It stays null until the user changes the value, and
     * Save does nothing while it is null.
     */
    private var pendingMaxCurrent: Int? = null

    init {
        viewModelScope.launch {
            // A failed or missing flag reading counts as non-admin, so the sheet falls back to
            // NO_ADMIN mode unless the range is fixed.
            val isUserAdmin: Boolean = isUserAdminOfTheCyviLix.fetchChargerFlag().valueOrNull
                ?: false
            // The value read starts only after the ranges succeed, because the state needs both. A
            // range failure skips the value read entirely.
            when (val result = getMaxChargingRangesUseCase.getChargingCurrentLimit()) {
                is Outcome.Failure -> handleError()
                is Outcome.Success -> getMaxChargingCurrentValue(result.value, isUserAdmin)
            }
        }
    }

    private fun getMaxChargingCurrentValue(ranges: CurrentRanges, isUserAdmin: Boolean) {
        viewModelScope.launch {
            when (val result = getMaxChargingCurrentValueUseCase()) {
                is Outcome.Failure -> handleError()
                is Outcome.Success -> {
                    // The reading's sign is dropped. For example, -16 becomes 16.
                    val valueInt: Int = result.value.absoluteValue
                    tracker.trackMaxCurrentTap(
                        maxChargingCurrent = valueInt,
                        maxAvailableCurrent = ranges.chargingRange.last
                    )
                    // Min and max come from the first and last bounds of the charging range, so a
                    // 6..32 range gives min 6 and max 32.
                    val range = BradaTraEvent(
                        min = ranges.chargingRange.first,
                        max = ranges.chargingRange.last
                    )
                    // A range such as 16..16 leaves nothing to choose, so it is treated as a fixed
                    // maximum.
                    val isMaxCurrentFixed = isSingleValueRange(range)
                    // isError is set only when the range is inverted, for example min 32 with max
                    // 6. The current value itself is never checked against the range.
                    setState(
                        viewState.value.copy(
                            range = range,
                            currentInitialValue = valueInt,
                            permissionsType = getSheetMode(isMaxCurrentFixed, isUserAdmin),
                            isError = !checkWithinRange(range)
                        )
                    )
                }
            }
        }
    }

    /**
     * A fixed maximum takes priority over admin rights. For example, fixed true and admin true
     * gives MAX_CURRENT_FIXED.
     */
    private fun getSheetMode(isMaxCurrentFixed: Boolean, isUserAdmin: Boolean): PermissionsType =
        when {
            isMaxCurrentFixed -> PermissionsType.MAX_CURRENT_FIXED
            isUserAdmin -> PermissionsType.ADMIN
            else -> PermissionsType.NO_ADMIN
        }

    private fun isSingleValueRange(maxCurrentRange: BradaTraEvent): Boolean =
        maxCurrentRange.min == maxCurrentRange.max

    private fun checkWithinRange(range: BradaTraEvent): Boolean = range.min <= range.max

    private fun dismissPopup() {
        sendEvent(SheetEffect.NavigateBack)
        surveys.trackTrace(POPUP_DISMISSED_KEY)
    }

    private fun onSaveClick() {
        // Saving without any prior value change returns here, with no tracking and no state
        // change.
        val maxCurrent = pendingMaxCurrent ?: return
        // The previous value is reported as 0 when the initial value was never loaded.
        tracker.trackMaxCurrentChanged(
            maxChargingCurrent = viewState.value.currentInitialValue ?: 0,
            maxAvailableCurrent = viewState.value.range.max,
            newValue = maxCurrent
        )
        // isSaving is set before the request starts. On success it is not reset, because the sheet
        // navigates away.
        setState(viewState.value.copy(isSaving = true))
        viewModelScope.launch {
            when (
                val result = setMaxChargingCurrentUseCase(
                    SetMaxChargingCurrentUseCase.Params(
                        maxCurrent = maxCurrent
                    )
                )
            ) {
                is Outcome.Failure -> {
                    val error = result.error
                    // MaxCurrentUpdateFailed is tracked as an update error, and any other error
                    // type as a communication error.
                    if (error is RalroFen.MaxCurrentUpdateFailed) {
                        tracker.trackUpdateError(
                            maxChargingCurrent = maxCurrent,
                            maxAvailableCurrent = viewState.value.range.max,
                            error = error
                        )
                    } else {
                        tracker.trackCommunicationError(
                            maxChargingCurrent = maxCurrent,
                            maxAvailableCurrent = viewState.value.range.max,
                            error = error
                        )
                    }

                    // Clearing isSaving lets the user retry. pendingMaxCurrent keeps the value
                    // that failed.
                    setState(viewState.value.copy(isSaving = false))
                    sendEvent(SheetEffect.ShowMessage)
                }
                is Outcome.Success -> {
                    tracker.trackSaveSuccess(
                        maxChargingCurrent = maxCurrent,
                        maxAvailableCurrent = viewState.value.range.max
                    )
                    // A successful save closes the sheet the same way Dismiss does and fires the
                    // same survey trace.
                    sendEvent(SheetEffect.NavigateBack)
                    surveys.trackTrace(POPUP_DISMISSED_KEY)
                }
            }
        }
    }

    // Links without a scheme are opened as http
    private fun ensureHttpScheme(url: String): String =
        if (!url.startsWith("http://") && !url.startsWith("https://")) "http://$url" else url

    override fun handleAction(action: SheetEvent) {
        when (action) {
            SheetEvent.Dismiss -> dismissPopup()
            // Cancel only records tracking; it neither navigates nor discards pendingMaxCurrent.
            SheetEvent.Cancel -> tracker.trackPowerLimitText()
            SheetEvent.Save -> onSaveClick()

            is SheetEvent.OnTextLinkClick -> sendEvent(SheetEffect.OpenTextLink(ensureHttpScheme(action.value)))

            is SheetEvent.OnValueChange -> {
                // Any change enables Save, even one that equals the initial value.
                pendingMaxCurrent = action.value
                setState(viewState.value.copy(isSaveEnabled = true))
            }
        }
    }

    private companion object {
        /**
         * This trace key is shared by manual dismissal and by a successful save.
         */
        val POPUP_DISMISSED_KEY = TraceEvent.EventTrace("max_current_popup_dismissed")
    }
}
