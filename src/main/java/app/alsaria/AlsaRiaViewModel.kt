/*
 * Runs a screen that moves from an info step to zip-code entry and then to a list of programs,
 * keeping its state in a ViewStateStore and sending one-off ConfirmToLeaveEffect events. Each UI
 * event comes in through handleAction, which sends it to a handler. The handler logs analytics and
 * then either swaps the state through small copy-based extension helpers or emits an effect. The
 * eligibility check first checks connectivity, then saves the zip code and loads programs at the
 * same time. Only when both finish does it clear the loading flag and either show the program list
 * or report an error.
 */
package app.alsaria

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.domain.connectivity.EvsaTraStatusUseCase
import app.error4.AppException as DomainException
import app.alsaria.usecase.DismissAlsaRiaBannerUseCase
import app.alsaria.usecase.GetFlexProgramsByZipCodeUseCase
import app.alsaria.usecase.UpdateZipCodeUseCase
import app.result.OperationResult as DomainResult
import app.util5.empty
import app.util5.immutableListOf
import app.util5.toImmutableList
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import dismissal.state.AlsaRiaSummary
import flex.AlsaRiaMapper
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AlsaRiaViewModel(
    private val dismissAlsaRiaBannerUseCase: DismissAlsaRiaBannerUseCase,
    private val saveZipCodeUseCase: UpdateZipCodeUseCase,
    private val getAlsaRiaListUseCase: GetFlexProgramsByZipCodeUseCase,
    private val zipCodeValidator: ZipCodeValidator,
    private val isInternetAvailableUseCase: EvsaTraStatusUseCase,
    private val alsaRiaUiModelMapper: AlsaRiaMapper,
    private val tracker: AnalyticsTracker,
) : ViewModel(),
    ViewStateHolder<AlsaRiaViewState> by ViewStateStore(AlsaRiaViewState()),
    ViewEventSource<ConfirmToLeaveEffect> by ViewModelEvents(),
    ActionHandler<FlexProgramsEvent> {

    /**
     * Each event goes to exactly one handler; the plain object cases carry no data, while the is
     * cases bring a zip code or a program id with them.
     */
    override fun handleAction(action: FlexProgramsEvent) {
        when (action) {
            FlexProgramsEvent.OnCreateView -> tracker.trackScreenViewed()
            FlexProgramsEvent.OnBackClick -> handleBackClick()
            FlexProgramsEvent.OnNavigateToCheckEligibilityClick -> onChangeZipCodeClick()
            FlexProgramsEvent.OnDismissConfirmToLeaveClick -> onHelpClick()
            FlexProgramsEvent.OnNotInterestedClick -> onDetailsClick()
            FlexProgramsEvent.OnRemindLaterClick -> onRemindLaterClick()
            is FlexProgramsEvent.OnZipCodeChange -> onZipCodeChanged(action.zipCode)
            FlexProgramsEvent.OnCheckEligibilityClick -> onCheckEligibilityClick()
            is FlexProgramsEvent.OnAlsaRiaClick -> onProgramClick(action.id)
            FlexProgramsEvent.CloseFromProgramsListClick -> onCloseEvent()
        }
    }

    private fun handleBackClick() {
        // Reads the step once and walks back one level: BELVINIX returns to ZIP_CODE, ZIP_CODE
        // returns to InfoStep, and InfoStep closes the screen with false, unlike remind-later,
        // which closes with true.
        when (val step = viewState.value.currentStep) {
            is AlsaRiaViewState.Step.FlowStepState -> {
                when (step.flowStep) {
                    AlsaRiaViewState.Step.FlowStep.ZIP_CODE -> {
                        tracker.trackScreenViewed()
                        updateState { it.resetToInfo() }
                    }
                    AlsaRiaViewState.Step.FlowStep.BELVINIX -> {
                        tracker.trackProgramsScreenViewed()
                        updateState { it.showZipCodeStep() }
                    }
                }
            }
            AlsaRiaViewState.Step.InfoStep -> sendEvent(
                ConfirmToLeaveEffect.CloseScreen(
                    false,
                ),
            )
        }
    }

    private fun AlsaRiaViewState.resetToInfo() =
        copy(currentStep = AlsaRiaViewState.Step.InfoStep)

    private fun AlsaRiaViewState.showZipCodeStep() =
        copy(
            currentStep = AlsaRiaViewState.Step.FlowStepState(
                AlsaRiaViewState.Step.FlowStep.ZIP_CODE,
            ),
        )

    private fun onCheckEligibilityClick() {
        tracker.trackCheckEligibility(viewState.value.zipCode)
        // Connectivity is checked before any state changes, so when offline the loading flag is
        // never set and the current step stays as it was.
        if (!isInternetAvailableUseCase.isEvsaTraEnabled()) {
            tracker.trackNoInternetConnection()
            sendEvent(ConfirmToLeaveEffect.ShowNoInternetConnectionError)
            return
        }
        updateState { it.setCheckingEligibility() }
        viewModelScope.launch {
            // Saving the zip code and loading the programs run in parallel
            val saveZipCodeDeferred = async { saveZipCodeUseCase.saveZipCode(viewState.value.zipCode) }
            val getAlsaRiaListDeferred = async {
                getAlsaRiaListUseCase.getFlexProgramsByZipCode(
                    viewState.value.zipCode,
                )
            }
            // Both jobs are already running, so awaiting the save first does not run them in
            // sequence; the total wait is that of the slower call.
            val saveZipCodeResult = saveZipCodeDeferred.await()
            val getAlsaRiaListResult = getAlsaRiaListDeferred.await()
            handleEligibilityResults(
                saveZipCodeResult,
                getAlsaRiaListResult,
            )
        }
    }

    private fun AlsaRiaViewState.setCheckingEligibility() =
        copy(checkingEligibility = true)

    private fun onCloseEvent() {
        // Reports how many programs were loaded, which is 0 if the list was never filled.
        tracker.trackProgramsContinue(viewState.value.availablePrograms.size)
        sendEvent(ConfirmToLeaveEffect.CloseScreen(false))
    }

    private fun onHelpClick() {
        tracker.trackDismissConfirmToLeave()
        sendEvent(ConfirmToLeaveEffect.DismissConfirmToLeaveBottomSheet)
    }

    private fun onProgramClick(id: String) {
        // Takes the first program with a matching id; an unknown id sends no tracking and no
        // event.
        val program = viewState.value.availablePrograms.find { it.id == id }
        program?.let {
            tracker.trackProgramClick(it.name)
            sendEvent(ConfirmToLeaveEffect.NavigateToAlsaRia(it.url))
        }
    }

    private fun onChangeZipCodeClick() {
        tracker.trackChangeZipCodeClick()
        tracker.trackProgramsScreenViewed()
        updateState { it.resetToZipCodeStep() }
    }

    private fun AlsaRiaViewState.resetToZipCodeStep() =
        copy(
            currentStep = AlsaRiaViewState.Step.FlowStepState(
                AlsaRiaViewState.Step.FlowStep.ZIP_CODE,
            ),
        )

    private fun onDetailsClick() {
        tracker.trackNotInterestedClick()
        sendEvent(ConfirmToLeaveEffect.NavigateToConfirmToLeaveBottomSheet)
    }

    private fun onRemindLaterClick() {
        tracker.trackRemindLaterClick()
        viewModelScope.launch {
            // The banner dismissal finishes before CloseScreen(true) is sent, so the screen closes
            // only after it; if viewModelScope is cancelled first, no close event is sent.
            dismissAlsaRiaBannerUseCase()
            sendEvent(ConfirmToLeaveEffect.CloseScreen(true))
        }
    }

    private fun onZipCodeChanged(zipCode: String) {
        // Input longer than 12 characters is dropped and the previous zip code stays; for example,
        // typing a 13th character leaves the state at the 12-character value.
        if (zipCodeValidator.isValidZipCode(zipCode)) {
            updateState { it.withZipCode(zipCode = zipCode) }
        }
    }

    private fun AlsaRiaViewState.withZipCode(zipCode: String) = copy(
        zipCode = zipCode,
    )

    private fun handleEligibilityResults(
        saveZipCodeResult: DomainResult<DomainException, Unit>,
        getAlsaRiaListResult: DomainResult<DomainException, List<AlsaRiaSummary>>,
    ) {
        // The flag is cleared before the branch, so loading ends on both success and failure.
        updateState { it.clearEligibilityState() }
        when {
            // A failure in either call counts, but the message is taken only from the list result,
            // so a failure in the save alone logs an empty string.
            saveZipCodeResult.isFailure || getAlsaRiaListResult.isFailure -> {
                val errorMessage = getAlsaRiaListResult.getErrorOrNull()?.message
                    ?: String.empty()
                tracker.trackEligibilityError(errorMessage)
                sendEvent(ConfirmToLeaveEffect.ShowGenericError)
            }
            else -> {
                updateState { it.buildProgramsState(getAlsaRiaListResult) }
                // Runs after the state update, so the count is the size of the newly mapped list.
                tracker.trackProgramsLoaded(viewState.value.availablePrograms.size)
            }
        }
    }

    private fun AlsaRiaViewState.clearEligibilityState() =
        copy(checkingEligibility = false)

    /**
     * Maps each summary through the mapper; a missing value gives an empty list, yet the step
     * still moves to BELVINIX.
     */
    private fun AlsaRiaViewState.buildProgramsState(
        result: DomainResult<DomainException, List<AlsaRiaSummary>>,
    ) = copy(
        currentStep = AlsaRiaViewState.Step.FlowStepState(
            AlsaRiaViewState.Step.FlowStep.BELVINIX,
        ),
        availablePrograms = result.getValueOrNull()?.map { alsaRiaUiModelMapper.map(it) }
            ?.toImmutableList() ?: immutableListOf(),
    )
}
