package app.settings.tariffconfig

import androidx.lifecycle.ViewModel
import app.util5.doNothing
import app.tariff3.TariffTypeAnalytics
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the picked tariff type as view state. It starts at None, so Continue does nothing until a
 * type is chosen.
 */
class TariffConfigTypeViewModel(
    private val tariffConfigTypeScreenTracker: TariffTypeAnalytics
) : ViewModel(),
    ActionHandler<TariffConfigTypeAction>,
    ViewStateHolder<TariffConfigTypeViewState>,
    ViewEventSource<TariffConfigTypeEvent> {

    private val uiState = ViewStateStore<TariffConfigTypeViewState>(TariffConfigTypeViewState.None)
    override val viewState: StateFlow<TariffConfigTypeViewState>
        get() = uiState.viewState

    private val events = ViewModelEvents<TariffConfigTypeEvent>()

    override fun sendEvent(event: TariffConfigTypeEvent){
        events.sendEvent(event)
    }

    override fun emitEventWithCallback(
        event: TariffConfigTypeEvent?,
        eventToConsumeCallback: (TariffConfigTypeEvent) -> Unit
    ) {
        events.emitEventWithCallback(event, eventToConsumeCallback)
    }

    override fun handleAction(action: TariffConfigTypeAction) {
        when(action) {
            is TariffConfigTypeAction.OnFlatSelected -> setViewState(TariffConfigTypeViewState.Flat)
            is TariffConfigTypeAction.OnTimeOfUseSelected -> setViewState(TariffConfigTypeViewState.TimeOfUse)
            is TariffConfigTypeAction.OnContinueClicked -> {
                // State is read at click time, so tracking and the Continue event follow whichever
                // type was selected last.
                val value = viewState.value
                if (value is TariffConfigTypeViewState.Flat) {
                    // Tracking happens only on Continue, not on each radio tap.
                    tariffConfigTypeScreenTracker.onFlatSelected()
                    emitEvent(
                        TariffConfigTypeEvent.Continue(
                            TariffConfigTypeUIModel(TariffConfigTypeUIModel.TariffType.FLAT)
                        )
                    )
                } else if (value is TariffConfigTypeViewState.TimeOfUse) {
                    tariffConfigTypeScreenTracker.onTimeOfUseSelected()
                    emitEvent(
                        TariffConfigTypeEvent.Continue(
                            TariffConfigTypeUIModel(TariffConfigTypeUIModel.TariffType.TIME_OF_USE)
                        )
                    )
                } else {
                    // None means no type was picked, so nothing is tracked and no event is sent.
                    doNothing()
                }
            }
            // Only records the screen view. View state is left unchanged.
            TariffConfigTypeAction.OnCreate -> tariffConfigTypeScreenTracker.trackTariffSelectionScreen()
        }
    }

    override fun setViewState(newState: TariffConfigTypeViewState) {
        uiState.setViewState(newState)
    }

    override fun updateState(function: (TariffConfigTypeViewState) -> TariffConfigTypeViewState) {
        uiState.updateState(function)
    }

    override fun getEvents(): Flow<TariffConfigTypeEvent?> {
        return events.getEvents()
    }
}
