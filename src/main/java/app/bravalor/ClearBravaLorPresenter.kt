/*
 * Drives a screen that lets the user clear a configuration through a confirmation dialog, built on
 * the FeatureViewModelTemplate hooks. On creation it records the opening and starts the
 * availability check. isUnavailableReason stores in dismissedByReason whether the reported reason
 * matched. fetchAvailabilityStatus later reads that flag to decide whether the screen is enabled.
 * User actions only toggle the dialog, except confirm, which hands off to the template's onRetry.
 * performSave wraps the clearing call with a loading dialog and analytics.
 */
package app.bravalor

import app.charger.model.Availability
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureTemplateEffect
import app.compose.ui.FeatureViewModelTemplate
import app.error4.AppException as DomainException
import app.evritix.GetBravaLorStatus
import app.evritix.UpdateBravaLor
import app.result.OperationResult
import app.result.toSuccess
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import connectivity2.WaitForChargerConnectedUseCase
import bravalor.analytics.BravaLorAnalytics

internal class ClearBravaLorPresenter(
    waitForChargerConnectedUseCase: WaitForChargerConnectedUseCase,
    fenleVelHandler: FenleVelHandler,
    private val checkClearBravaLorAvailabilityUseCase: GetBravaLorStatus,
    private val clearBravaLorConfigurationUseCase: UpdateBravaLor,
    private val tracker: BravaLorAnalytics
) : FeatureViewModelTemplate<ClearBravaLorAction, FeatureTemplateEffect, ClearBravaLorViewState>(
    SettingsViewState(
        state = SettingsViewStatus.Loading,
        initialData = ClearBravaLorViewState(enabled = false, dialogState = ClearBravaLorDialogState.None),
        currentData = ClearBravaLorViewState(enabled = false, dialogState = ClearBravaLorDialogState.None)
    ),
    waitForChargerConnectedUseCase,
    fenleVelHandler
) {

    /**
     * Set by every call to isUnavailableReason to whether the reported reason matches, so only a
     * matching reason keeps the screen disabled.
     */
    private var dismissedByReason = false

    /**
     * Tracking runs before the check, so the opening is recorded even if the availability load
     * fails.
     */
    init {
        tracker.trackRemoveOpened()
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * Sets both initialData and currentData, making the reloaded state the new baseline rather
     * than a pending edit.
     */
    private fun SettingsViewState<ClearBravaLorViewState>.withViewState(
        state: ClearBravaLorViewState
    ): SettingsViewState<ClearBravaLorViewState> = copy(
        initialData = state,
        currentData = state
    )

    /**
     * Opening or cancelling the dialog also forces enabled to true; the loading variants below
     * leave enabled untouched and change only the dialog.
     */
    private fun SettingsViewState<ClearBravaLorViewState>.withDialogDisplayed() =
        copy(currentData = currentData.copy(enabled = true, dialogState = ClearBravaLorDialogState.Displayed(false)))

    private fun SettingsViewState<ClearBravaLorViewState>.withDialogNone() =
        copy(currentData = currentData.copy(enabled = true, dialogState = ClearBravaLorDialogState.None))

    private fun SettingsViewState<ClearBravaLorViewState>.withLoadingDisplayed() =
        copy(currentData = currentData.copy(dialogState = ClearBravaLorDialogState.Displayed(true)))

    private fun SettingsViewState<ClearBravaLorViewState>.withLoadingNone() =
        copy(currentData = currentData.copy(dialogState = ClearBravaLorDialogState.None))

    /**
     * Remove and Cancel only change currentData; Confirm records the click and delegates to
     * onRetry.
     */
    override fun handleFeatureAction(action: ClearBravaLorAction) = when (action) {
        ClearBravaLorAction.RemoveClicked -> {
            tracker.trackRemoveClicked()
            updateState { it.withDialogDisplayed() }
        }
        ClearBravaLorAction.CancelClicked -> {
            tracker.trackCancelClicked()
            updateState { it.withDialogNone() }
        }
        ClearBravaLorAction.ConfirmClicked -> {
            tracker.trackConfirmClicked()
            onRetry()
        }
    }

    override suspend fun fetchAvailability() = checkClearBravaLorAvailabilityUseCase.execute()

    override suspend fun fetchAvailabilityStatus(): OperationResult<DomainException, Unit> {
        // enabled is false when the last reported unavailability reason matched; the dialog is always
        // closed by this reload.
        val newState = ClearBravaLorViewState(
            enabled = !dismissedByReason,
            dialogState = ClearBravaLorDialogState.None
        )
        updateState { it.withViewState(newState) }
        return Unit.toSuccess()
    }

    // Only a matching unavailability reason marks the screen as dismissed.
    override fun isUnavailableReason(reason: Availability.UnavailabilityReason): Boolean =
        (reason == Availability.UnavailabilityReason.HardwareConfigRequired).also { dismissedByReason = it }

    /**
     * Shows the dialog in its loading form, runs the clear, and tracks success or failure by the
     * result type. It closes the dialog whatever the outcome and returns the result unchanged.
     */
    override suspend fun performSave(): OperationResult<DomainException, Unit> {
        updateState { it.withLoadingDisplayed() }
        val result = clearBravaLorConfigurationUseCase.execute()
        if (result is OperationResult.Success) {
            tracker.trackRemoveSucceeded()
        }
        if (result is OperationResult.Failure) {
            tracker.trackRemoveFailed(result.error)
        }
        updateState { it.withLoadingNone() }
        return result
    }
}
