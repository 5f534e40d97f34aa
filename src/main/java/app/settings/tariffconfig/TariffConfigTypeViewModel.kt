/*
 * Keeps the selected tariff as view state and turns screen actions into state changes, analytics
 * calls and one-off Continue events. Selecting a type only replaces the state. Continue reads the
 * current state, reports the choice to the tracker and then emits an event carrying the matching
 * UI model.
 */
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
 * Implements all three screen interfaces itself, so one instance backs the state, actions and
 * events the screen uses.
 */
class TariffConfigTypeViewModel(
    private val tariffConfigTypeScreenTracker: TariffTypeAnalytics
) : ViewModel(),
    ActionHandler<TariffConfigTypeAction>,
    ViewStateHolder<Tariff>,
    ViewEventSource<TariffConfigTypeEvent> {

    /**
     * Starts at NoTariff, meaning no radio is selected and Continue does nothing until a type is
     * picked.
     */
    private val uiState = ViewStateStore<Tariff>(Tariff.NoTariff)
    override val viewState: StateFlow<Tariff>
        get() = uiState.viewState

    private val events = ViewModelEvents<TariffConfigTypeEvent>()

    override fun sendEvent(event: TariffConfigTypeEvent){
        events.sendEvent(event)
    }

    override fun consumeEvent(
        event: TariffConfigTypeEvent?,
        eventToConsumeCallback: (TariffConfigTypeEvent) -> Unit
    ) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    /**
     * Only OnContinueClicked and OnCreate call the tracker, while the two selection actions just
     * replace the state.
     */
    override fun handleAction(action: TariffConfigTypeAction) {
        when(action) {
            is TariffConfigTypeAction.OnFlatSelected -> setState(Tariff.Flat)
            is TariffConfigTypeAction.OnTimeOfUseSelected -> setState(Tariff.TimeOfUse)
            is TariffConfigTypeAction.OnContinueClicked -> {
                // Example: after OnTimeOfUseSelected the value is TimeOfUse, so
                // onTimeOfUseSelected is tracked before a Continue event with TIME_OF_USE is sent.
                val value = viewState.value
                if (value is Tariff.Flat) {
                    tariffConfigTypeScreenTracker.onFlatSelected()
                    sendEvent(
                        TariffConfigTypeEvent.Continue(
                            TariffConfigTypeUIModel(TariffConfigTypeUIModel.TariffType.FLAT)
                        )
                    )
                } else if (value is Tariff.TimeOfUse) {
                    tariffConfigTypeScreenTracker.onTimeOfUseSelected()
                    sendEvent(
                        TariffConfigTypeEvent.Continue(
                            TariffConfigTypeUIModel(TariffConfigTypeUIModel.TariffType.TIME_OF_USE)
                        )
                    )
                } else {
                    // Still NoTariff: no tracking and no event, so the screen stays where it is.
                    doNothing()
                }
            }
            TariffConfigTypeAction.OnCreate -> tariffConfigTypeScreenTracker.trackTariffSelectionScreen()
        }
    }

    /**
     * Both setters delegate to the store, and updateState derives the new Tariff from the current
     * one.
     */
    override fun setState(newState: Tariff) {
        uiState.setState(newState)
    }

    override fun updateState(function: (Tariff) -> Tariff) {
        uiState.updateState(function)
    }

    override fun getEvents(): Flow<TariffConfigTypeEvent?> {
        return events.getEvents()
    }
}
