/*
 * Drives the partner remote-access settings screen. UI actions come in through handleAction, state
 * lives in one ViewStateStore exposed as viewState, and one-off effects such as toasts, dialogs
 * and closing go out through the events channel. Loading checks connectivity, fetches partners and
 * fills both initialData and currentData. Toggles edit only currentData, and saving sends
 * currentData; on failure, the failed rows are restored from initialData. The difference between
 * the two lists decides whether leaving needs the unsaved-changes dialog, and most actions also
 * report to the tracker.
 */
package app.events4

import app.util5.toImmutableList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.domain.connectivity.EvsaTraStatusUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.partners2.PartnerMapper
import app.settings.partners.GetPartnersUseCase
import app.settings.partners.SetRemoteAccessToPartnersUseCase
import app.result.OperationResult as DataResult
import app.events4.ThirdPartyControlViewState.ScreenState
import analytics.thirdparty.ThirdPartyControlAnalytics
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore

internal class ThirdPartyControlViewModel(
    private val getRemoteAccessPartners: GetPartnersUseCase,
    private val isInternetAvailableUseCase: EvsaTraStatusUseCase,
    private val setRemoteAccessToPartners: SetRemoteAccessToPartnersUseCase,
    private val remoteAccessPartnerMapper: PartnerMapper,
    private val tracker: ThirdPartyControlAnalytics
) : ViewModel(), ActionHandler<ScreenAction>, ViewStateHolder<ThirdPartyControlViewState>,
    ViewEventSource<ScreenEffect> {

    /**
     * Single holder of screen state; setState, updateState and viewState all delegate to it. It
     * starts from the default state, whose screenState is Loading.
     */
    private val viewStateStore = ViewStateStore(ThirdPartyControlViewState())

    /**
     * Carries one-shot ScreenEffect events; sendEvent, consumeEvent and getEvents all delegate
     * here.
     */
    private val events = ViewModelEvents<ScreenEffect>()

    /**
     * The three retry actions differ only in which retry event they track before reloading, while
     * OnCreate reloads without tracking anything.
     */
    override fun handleAction(action: ScreenAction) {
        when (action) {
            ScreenAction.OnCreate -> loadThirdPartyControlConfiguration()
            ScreenAction.OnNoInternetTryAgainClick -> {
                tracker.trackNoInternetRetry()
                loadThirdPartyControlConfiguration()
            }

            ScreenAction.OnEmptyPartnersTryAgainClick -> {
                tracker.trackEmptyListRetry()
                loadThirdPartyControlConfiguration()
            }

            ScreenAction.OnLoadErrorTryAgainClick -> {
                tracker.trackLoadErrorRetry()
                loadThirdPartyControlConfiguration()
            }

            is ScreenAction.OnRemoteAccessPartnerToggleChange -> {
                // A toggle changes only currentData, so initialData stays the baseline for
                // hasChanges and for reverting failed saves.
                updateState { state -> applyPartnerToggle(action, state) }
            }

            ScreenAction.OnSaveClick -> {
                tracker.trackSave()
                saveThirdPartyControlConfiguration()
            }

            // Cancel only tracks; the screen stays open with the edits intact.
            ScreenAction.OnUnsavedChangesDialogCancelClick -> {
                tracker.trackExitModalCancel()
            }

            ScreenAction.OnUnsavedChangesDialogAcceptClick -> {
                tracker.trackExitModalAccept()
                sendEvent(ScreenEffect.CloseScreen)
            }

            ScreenAction.OnBackClick -> {
                onClose()
            }
        }
    }

    /**
     * Back closes at once when nothing changed; otherwise it shows the dialog, whose accept action
     * sends CloseScreen. For example, toggling a partner on and then off again leaves the flags
     * equal, so back closes directly.
     */
    private fun onClose() {
        tracker.trackTapBack()
        if (viewState.value.hasChanges()) {
            tracker.trackExitModalShown()
            sendEvent(ScreenEffect.ShowUnsavedChangesDialog)
        } else {
            sendEvent(ScreenEffect.CloseScreen)
        }
    }

    /**
     * Replaces isEnabled on every row whose id matches and keeps the order. An unknown id yields
     * an equal list, which is rebuilt as an immutable list before it is stored.
     */
    private fun applyPartnerToggle(
        action: ScreenAction.OnRemoteAccessPartnerToggleChange,
        state: ThirdPartyControlViewState,
    ): ThirdPartyControlViewState {
        val newPartnerList = state.currentData.map { partner ->
            if (partner.id == action.id) {
                partner.copy(isEnabled = action.isChecked)
            } else partner
        }
        return state.copy(currentData = newPartnerList.toImmutableList())
    }

    override fun setState(newState: ThirdPartyControlViewState) = viewStateStore.setState(newState)

    override fun updateState(function: (ThirdPartyControlViewState) -> ThirdPartyControlViewState) {
        viewStateStore.updateState(function)
    }

    override val viewState: StateFlow<ThirdPartyControlViewState> get() = viewStateStore.viewState

    override fun sendEvent(event: ScreenEffect) = events.sendEvent(event)

    override fun consumeEvent(
        event: ScreenEffect?,
        eventToConsumeCallback: (ScreenEffect) -> Unit
    ) = events.consumeEvent(event, eventToConsumeCallback)

    override fun getEvents(): Flow<ScreenEffect?> = events.getEvents()

    /**
     * The connectivity check comes first. When it fails, the screen goes straight to
     * NoInternetLoadError without showing Loading or calling fetchPartners.
     */
    private fun loadThirdPartyControlConfiguration() {
        viewModelScope.launch {
            if (!isInternetAvailableUseCase.isEvsaTraEnabled()) {
                tracker.trackNoInternet()
                tracker.trackNoInternetLoadError()
                updateState { state -> state.copy(screenState = ScreenState.NoInternetLoadError) }
                return@launch
            }
            // The positional argument sets screenState.
            updateState { state -> state.copy(ScreenState.Loading) }

            val result = getRemoteAccessPartners.fetchPartners()

            if (result is DataResult.Success) {
                // The same mapped list seeds both initialData and currentData, so hasChanges is
                // false right after each load and any earlier edits are discarded.
                val newPartnerList = remoteAccessPartnerMapper.toPartners(result.value)
                updateState { state ->
                    state.copy(
                        screenState = ScreenState.Loaded(isSaving = false),
                        initialData = newPartnerList,
                        currentData = newPartnerList
                    )
                }
                // An empty result is still shown as Loaded; only the tracked events differ.
                if (newPartnerList.isEmpty()) {
                    tracker.apply {
                        trackEmptyList()
                        trackNoPartnersAssigned()
                    }
                } else {
                    tracker.trackScreenShown()
                }
            }

            if (result is DataResult.Failure) {
                // The failure's error message goes to the tracker before the error screen is
                // shown.
                tracker.trackLoadError(result.error.message)
                tracker.trackLoadErrorShown()
                updateState { state -> state.copy(screenState = ScreenState.GenericLoadError) }
            }
        }
    }

    private fun saveThirdPartyControlConfiguration() {
        // The saving state is set synchronously, before the coroutine starts, so the UI reflects
        // the save right after the click.
        updateState { state -> state.markSaving() }
        viewModelScope.launch {
            val isInternetAvailable = isInternetAvailableUseCase.isEvsaTraEnabled()
            if (!isInternetAvailable) {
                tracker.trackSaveNoInternet()
                // Clears the saving flag but keeps the current toggles, then shows a toast.
                updateState { state -> state.copy(screenState = ScreenState.Loaded(isSaving = false)) }
                sendEvent(ScreenEffect.ShowNoInternetAvailableToast)
                return@launch
            }

            // Reads currentData at this point in the coroutine, so it sends whatever the state
            // holds after the connectivity check.
            val partnerList = remoteAccessPartnerMapper.toDtos(viewState.value.currentData)
            val result = setRemoteAccessToPartners(partnerList)

            // On success only the event is sent; the state, including initialData, is not changed
            // here.
            if (result is DataResult.Success) {
                tracker.trackSaveSuccess()
                sendEvent(ScreenEffect.OnSaveSuccess)
            }

            if (result is DataResult.Failure) {
                // failedPartnerIds selects the rows to restore. A failed id that is absent from
                // initialData keeps its current value through the elvis fallback.
                val error = result.error
                tracker.trackSaveConfigError()
                // Revert the toggles of the partners whose update failed
                updateState { state ->
                    state.copy(
                        screenState = ScreenState.Loaded(isSaving = false),
                        currentData = viewState.value.currentData
                            .map { partner ->
                                if (error.failedPartnerIds.contains(partner.id)) {
                                    // Each failed row is restored from its initialData value.
                                    partner.copy(
                                        isEnabled = state.initialData
                                            .firstOrNull { it.id == partner.id }
                                            ?.isEnabled ?: partner.isEnabled
                                    )
                                } else {
                                    // Rows not in failedPartnerIds keep their edited value. For
                                    // example, with failed ids {b}, initial b=false and current
                                    // a=true, b=true, the result is a=true, b=false.
                                    partner
                                }
                            }.toImmutableList()
                    )
                }
                // The error event is sent after the reverted state has been set.
                sendEvent(ScreenEffect.ShowSaveError)
            }
        }
    }

    /**
     * Keeps both lists and switches only screenState, to Loaded with isSaving true.
     */
    private fun ThirdPartyControlViewState.markSaving() =
        copy(screenState = ScreenState.Loaded(isSaving = true))
}
