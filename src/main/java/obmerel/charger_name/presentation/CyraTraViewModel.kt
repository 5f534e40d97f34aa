/*
 * Backs the charger-name screen using the generic configuration template, with a plain String for
 * both the stored and the edited name. Construction starts the template's internet check and load.
 * The load copies the fetched name into both initialData and currentData, edits change only
 * currentData, and a save writes currentData. Edit permission comes from a separate use case and
 * defaults to false when it yields no value.
 */
package obmerel.charger_name.presentation

import app.result.map
import app.cyratra.domain.GetCyraTraFlowUseCase
import app.cyratra.domain.GetCyraTraStateUseCase
import app.cyratra.domain.SetCyraTraUseCase
import app.common.fenlevel.FenleVelHandler
import app.domain.connectivity.EvsaTraStatusUseCase
import app.error4.AppException
import app.util5.empty
import app.result.OperationResult as AppResult
import app.result.valueOrDefault
import app.topbar.SettingsViewState
import app.topbar.SettingsViewState.SettingsViewStatus
import beltemex.CyraTraAnalyticsTracker
import configuration.template.ConfigurationViewAction
import configuration.template.ConfigurationViewModelTemplate
import configuration.template.SaveFlowEvent

open class CyraTraViewModel(
    private val getCyraTraUseCase: GetCyraTraStateUseCase,
    private val setCyraTraUseCase: SetCyraTraUseCase,
    private val checkCanModifyNameUseCase: GetCyraTraFlowUseCase,
    isInternetAvailableUseCase: EvsaTraStatusUseCase,
    fenleVelHandler: FenleVelHandler,
    tracker: CyraTraAnalyticsTracker
) : ConfigurationViewModelTemplate<ConfigurationViewAction, SaveFlowEvent, String>(
    initialViewState = SettingsViewState(
        state = SettingsViewStatus.Loading,
        initialData = String.empty(),
        currentData = String.empty()
    ),
    isInternetAvailableUseCase = isInternetAvailableUseCase,
    fenleVelHandler = fenleVelHandler,
    tracker = tracker
) {
    /**
     * Runs at construction, so the state stays Loading with empty strings until the load
     * completes.
     */
    init {
        checkInternetAvailabilityAndLoadConfiguration()
    }

    /**
     * The state update runs inside map, so it applies only to a fetched name. For example,
     * "Garage" sets initialData and currentData to "Garage", and the two stay equal until the user
     * edits.
     */
    override suspend fun loadConfiguration() =
        getCyraTraUseCase.getCyraTraState().map { name ->
            updateState { currentState ->
                currentState.copy(
                    currentData = name,
                    initialData = name
                )
            }
        }

    /**
     * The result is read once, and valueOrDefault(false) treats a missing value as no permission
     * to modify.
     */
    override fun canModify() = checkCanModifyNameUseCase.getCyraTraFlow().valueOrDefault(false)

    /**
     * Sends whatever currentData holds when the save runs, not initialData.
     */
    override suspend fun saveConfiguration(): AppResult<AppException, Unit> =
        setCyraTraUseCase.setCyraTra(viewState.value.currentData)

    /**
     * Only NameChanged is handled: it replaces currentData with the typed text and leaves
     * initialData unchanged.
     */
    override fun handleFeatureAction(action: ConfigurationViewAction) {
        when (action) {
            is ConfigurationViewAction.NameChanged -> updateState { currentState ->
                currentState.copy(
                    currentData = action.name
                )
            }
        }
    }
}
