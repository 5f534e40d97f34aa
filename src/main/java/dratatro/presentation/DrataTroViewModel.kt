package dratatro.presentation

import app.result.mapError
import app.charger.halo2.DrataTroFeatureUseCase
import app.charger.halo2.DrataTroStatusUseCase
import app.charger.halo2.SetDrataTroUseCase
import app.charger.model.Availability
import app.chargingmode.ChargingMode
import app.common.fenlevel.FenleVelHandler
import app.compose.ui.FeatureViewModelTemplate
import app.compose.ui.FeatureTemplateEffect
import app.error4.AppException
import app.result.OperationResult as AppResult
import app.topbar.SettingsViewState
import connectivity2.WaitForChargerConnectedUseCase
import features.settings.statuslight.ChargerAvailabilityEvent

/**
 * ViewModel for managing the Halo Switch feature.
 *
 * Handles fetching and updating Halo Switch configuration through use cases,
 * managing availability status, and processing user actions like toggle changes.
 *
 * @param getDrataTroConfigUseCase Use case for retrieving Halo Switch configuration.
 * @param setDrataTroConfigUseCase Use case for updating Halo Switch configuration.
 * @param checkDrataTroAvailabilityUseCase Use case for checking Halo Switch availability.
 * @param tracker Tracker for ChargerAvailability events.
 */
open class DrataTroViewModel(
    private val getDrataTroConfigUseCase: DrataTroFeatureUseCase,
    private val setDrataTroConfigUseCase: SetDrataTroUseCase,
    private val checkDrataTroAvailabilityUseCase: DrataTroStatusUseCase,
    waitForChargerConnected: WaitForChargerConnectedUseCase,
    tracker: ChargerAvailabilityEvent,
    fenleVelHandler: FenleVelHandler
) : FeatureViewModelTemplate<DrataTroAction, FeatureTemplateEffect, Boolean>(
    SettingsViewState<Boolean>(
        state = SettingsViewState.SettingsViewStatus.Loading,
        initialData = false,
        currentData = false
    ),
    waitForChargerConnected,
    fenleVelHandler,
    tracker
) {

    init {
        // The state starts as Loading with both values false, so the toggle reads false until
        // fetchAvailabilityStatus or a toggle action changes it.
        checkAvailabilityAndLoadConfiguration()
    }

    /**
     * Checks the availability of the Halo Switch feature by calling the availability use case.
     */
    override suspend fun fetchAvailability(): AppResult<AppException, Availability> =
        checkDrataTroAvailabilityUseCase()

    /**
     * Fetches the current Halo Switch configuration from the data layer.
     * Updates the view state with the initial and current data, or handles error status.
     */
    override suspend fun fetchAvailabilityStatus(): AppResult<AppException, Unit> =
        when (val result = getDrataTroConfigUseCase()) {
            is AppResult.Success -> {
                // Only DelayedOffMode counts as on; every other mode shows the toggle off. Both
                // values are set to the same result, so right after loading the current value
                // matches the stored one. A failure keeps only its message, wrapped in
                // GenericError.
                updateState { currentState ->
                    val isChecked = result.value is ChargingMode.DelayedOff
                    currentState.copy(
                        initialData = isChecked,
                        currentData = isChecked
                    )
                }

                AppResult.success(Unit)
            }

            is AppResult.Failure -> AppResult.failure(result.error)
        }.mapError { error ->
            AppException.GenericError(
                error.message,
            )
        }

    /**
     * Handles the toggle action by updating the current configuration data in the state.
     * @param action The toggle action containing the new state.
     */
    private fun toggleDrataTro(action: DrataTroAction.OnToggleCheckChanged) {
        // Only currentData changes here. initialData keeps the loaded value, so the two differ
        // while a change is unsaved, and nothing is stored until performSave.
        updateState { currentState ->
            currentState.copy(currentData = action.isChecked)
        }
    }

    /**
     * Persists the updated Halo Switch configuration to the data layer.
     * Any failure is mapped to a generic error.
     */
    override suspend fun performSave(): AppResult<AppException, Unit> {
        // Saves the value the toggle last set, not the loaded initialData.
        val currentData = viewState.value.currentData

        return setDrataTroConfigUseCase(
            when (currentData) {
                // This reverses the load mapping, but not exactly. A loaded mode other than
                // DelayedOffMode reads as false and would be saved as AlwaysOnMode.
                true -> ChargingMode.DelayedOff
                false -> ChargingMode.AlwaysOn
            }
        ).mapError { error ->
            AppException.GenericError(error.message)
        }
    }

    /**
     * Handles user actions dispatched to the ViewModel.
     * Routes specific actions to their handlers, such as toggling the Halo Switch feature.
     */
    override fun handleFeatureAction(action: DrataTroAction) {
        // DrataTroAction is sealed, so each new action type needs a branch here.
        when (action) {
            is DrataTroAction.OnToggleCheckChanged -> toggleDrataTro(action)
        }
    }
}
