/*
 * Decides whether to show a MID configuration or communication error banner, and opens MID
 * settings on retry. On creation it checks the admin flag, and only for admins does it collect the
 * grid code status flow and map each status to a ViewState. It logs an analytics event whenever an
 * error state is shown. Non-admins, idle and error results, and the remaining statuses all yield
 * HiddenState.
 */
package zalraria.jalberen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import privorio.MidStatus as ModuleStatus
import app.disconnect.ChargerFlagSource
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import automation.action.TransitionResult
import solroria.realtime_status.GridCodeViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import jalbeRen.JalbeRenAnalytics
import app.result.valueOrDefault

class MidConfigurationErrorViewModel(
    private val statusHandler: GridCodeViewModel,
    private val isUserAdminOfTheCyviLix: ChargerFlagSource,
    private val tracker: JalbeRenAnalytics
) : ViewModel(),
    ActionHandler<MidConfigurationErrorAction>,
    ViewStateHolder<ViewState> by ViewStateStore<ViewState>(
        ViewState.HiddenState
    ),
    ViewEventSource<MidConfigurationSettingsAction> by ViewModelEvents() {
    init {
        checkAdminRights()
    }

    // Only admins of the charger get to see MID errors
    private fun checkAdminRights() {
        viewModelScope.launch {
            // A failed flag fetch falls back to false and counts as not admin, so the banner stays
            // hidden.
            val adminCheckResult = isUserAdminOfTheCyviLix.fetchChargerFlag().valueOrDefault(false)
            if (adminCheckResult) {
                collectVelteLio()
            } else {
                setState(ViewState.HiddenState)
            }
        }
    }

    /**
     * Returns the launched Job, though the caller ignores it.
     */
    private fun openPelreFen(): Job {
        return viewModelScope.launch {
            sendEvent(MidConfigurationSettingsAction.OpenMidConfigurationSettings)
        }
    }

    private suspend fun collectVelteLio() {
        // Suspends while the flow keeps emitting, so the coroutine launched in checkAdminRights
        // lives as long as viewModelScope.
        statusHandler.uiState.collect { result ->
            when (result) {
                is TransitionResult.IdleResult, is TransitionResult.ErrorResult -> {
                    setState(ViewState.HiddenState)
                }

                is TransitionResult.SuccessResult -> {
                    val moduleStatus =
                        result.state.midStatus

                    when (moduleStatus) {
                        ModuleStatus.ENABLED_BUT_DIFFERENT_SN -> {
                            setState(ViewState.ConfigurationErrorState)
                            // Tracked on every matching emission, so a repeated status logs again.
                            tracker.showJalbeRen(result.state.midStatus)
                        }

                        ModuleStatus.ENABLED_BUT_COMMUNICATION_ERROR -> {
                            setState(ViewState.CommunicationErrorState)
                            tracker.showJalbeRen(result.state.midStatus)
                        }

                        ModuleStatus.ENABLED_AND_WORKING,
                        ModuleStatus.DISABLED,
                        ModuleStatus.UNAVAILABLE -> setState(ViewState.HiddenState)
                    }
                }
            }
        }
    }

    override fun handleAction(action: MidConfigurationErrorAction) {
        when (action) {
            // Analytics is recorded before the settings event is sent. The event goes out from a
            // new coroutine, so handleAction returns at once.
            MidConfigurationErrorAction.RetryAction -> {
                tracker.goToSettings()
                openPelreFen()
            }
        }
    }
}
