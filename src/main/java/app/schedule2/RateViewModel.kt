/*
 * Holds the rate being edited, applies each RateAction to it and exposes the result as a StateFlow
 * of RateViewState, plus one-off RateEvents for saving or leaving. Every edit reads the current
 * selectedRate from viewState, builds a changed copy and hands it to publishRate, which keeps the
 * rate list as it is. State is therefore replaced whole rather than mutated. CreateRateAction has
 * to come first, because until then the state holds ElectricalRateUiModel.default and an empty
 * list. Most handlers report the action to the analytics tracker before changing state.
 */
package app.schedule2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import app.analytics.touedit.TouEditRateAnalytics
import app.energy2.EnergyPriceUtils
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.StateFlow

internal class RateViewModel(private val tracker: TouEditRateAnalytics) : ViewModel(), ActionHandler<RateAction>,
    ViewStateHolder<RateViewState>, ViewEventSource<RateEvent> {
    /**
     * Seeded with the default rate and no other rates until createRate replaces it.
     */
    private val store = ViewStateStore(
        RateViewState(
            ElectricalRateUiModel.default, emptyList()
        )
    )

    private val events = ViewModelEvents<RateEvent>()

    override val viewState: StateFlow<RateViewState>
        get() = store.viewState

    /**
     * Tracks the action first, then publishes the selected rate with its weekday slots passed
     * through withDefaultSlots; no slot-count limit is checked in this method.
     */
    private fun addWeekdaySlot() {
        tracker.trackWeekdaysAddTimeslot()
        val selectedRate = viewState.value.selectedRate
        publishRate(
            selectedRate.copy(
                weekdays = selectedRate.weekdays.withDefaultSlots()
            )
        )
    }

    private fun addWeekendSlot() {
        tracker.trackWeekendsAddTimeslot()
        val selectedRate = viewState.value.selectedRate
        publishRate(
            selectedRate.copy(
                weekends = selectedRate.weekends.withDefaultSlots()
            )
        )
    }

    /**
     * Replaces the whole state, including the rate list, instead of going through publishRate,
     * since this is the only action that sets rates.
     */
    private fun createRate(action: RateAction.CreateRateAction) {
        tracker.trackTouEditRate()
        val selectedRate = withDefaultSlot(
            selectedRate = action.selectedRate,
            rates = action.rates
        )
        setState(RateViewState(selectedRate, action.rates))
    }

    /**
     * Stores the text exactly as typed; RateViewState.isEnergyPriceValid judges it later, and the
     * save branch normalizes it.
     */
    private fun changeEnergyPrice(energyPrice: String) {
        publishRate(
            viewState.value.selectedRate.copy(
                energyPrice = energyPrice
            )
        )
    }

    /**
     * The index goes straight to removeSlot, with no range check in this method.
     */
    private fun removeWeekdaySlot(index: Int) {
        tracker.trackWeekdaysRemoveTimeslot()
        publishRate(
            viewState.value.selectedRate.copy(
                weekdays = viewState.value.selectedRate.weekdays.removeSlot(index)
            )
        )
    }

    private fun removeWeekendSlot(index: Int) {
        tracker.trackWeekendsRemoveTimeslot()
        publishRate(
            viewState.value.selectedRate.copy(
                weekends = viewState.value.selectedRate.weekends.removeSlot(index)
            )
        )
    }

    /**
     * Unlike add and remove, this is not tracked; the slot built from start and end is handed to
     * replaceSlot at the given index.
     */
    private fun updateWeekdaySlot(index: Int, start: String, end: String) {
        publishRate(
            viewState.value.selectedRate.copy(
                weekdays = viewState.value.selectedRate.weekdays.replaceSlot(
                    index,
                    ElectricalRateUiModel.WeekSlots.TimeSlot(start = start, end = end)
                )
            )
        )
    }

    private fun updateWeekendSlot(index: Int, start: String, end: String) {
        publishRate(
            viewState.value.selectedRate.copy(
                weekends = viewState.value.selectedRate.weekends.replaceSlot(
                    index,
                    ElectricalRateUiModel.WeekSlots.TimeSlot(start = start, end = end)
                )
            )
        )
    }

    /**
     * Only the flag changes; the weekend slot list is kept as it is, so turning the flag off again
     * shows the earlier weekend slots.
     */
    private fun setUseSameSlotsOnWeekends(useSameSlots: Boolean) {
        tracker.trackToggleSameSlotsOnWeekends(useSameSlots)
        publishRate(
            viewState.value.selectedRate.copy(
                useSameSlotsOnWeekends = useSameSlots
            )
        )
    }

    // When no rate has any slot yet, the selected rate starts with a default weekday slot.
    private fun withDefaultSlot(
        selectedRate: ElectricalRateUiModel,
        rates: List<ElectricalRateUiModel>
    ): ElectricalRateUiModel {
        // all is true on an empty list, so with no rates at all the selected rate also gets the
        // default. For example, if no rate has any weekday or weekend slot, the weekday slots
        // become the single slot 0000–0700; if any rate has a slot, selectedRate is returned
        // unchanged.
        return if (rates.all { it.weekdays.slots.isEmpty() && it.weekends.slots.isEmpty() })
            selectedRate.copy(
                weekdays = ElectricalRateUiModel.WeekSlots(
                    listOf(ElectricalRateUiModel.WeekSlots.TimeSlot(start = "0000", end = "0700"))
                )
            )
        else
            selectedRate
    }

    /**
     * Keeps the rates list from the current state, so only the selected rate changes.
     */
    private fun publishRate(currentRate: ElectricalRateUiModel) {
        setState(RateViewState(currentRate, viewState.value.rates))
    }

    /**
     * Every RateAction subtype has a branch here; each branch either updates state through the
     * private helpers or sends a RateEvent.
     */
    override fun handleAction(action: RateAction) {
        when (action) {
            is RateAction.CreateRateAction -> createRate(action)
            is RateAction.WeekendSameSlotsAction -> setUseSameSlotsOnWeekends(action.useSameSlots)
            RateAction.AddWeekdaySlotAction -> addWeekdaySlot()
            RateAction.AddWeekendSlotAction -> addWeekendSlot()
            is RateAction.EnergyPriceAction -> changeEnergyPrice(action.energyPrice)
            is RateAction.RemoveWeekdaySlotAction -> removeWeekdaySlot(action.index)
            is RateAction.RemoveWeekendSlotAction -> removeWeekendSlot(action.index)
            is RateAction.WeekdaySlotSelectedAction -> updateWeekdaySlot(action.index, action.start, action.end)
            is RateAction.WeekendSlotSelectedAction -> updateWeekendSlot(action.index, action.start, action.end)
            // Normalizes the price once and uses that same value for both the analytics call and
            // the saved copy, while the state itself keeps the typed text.
            RateAction.SaveAction -> viewState.value.selectedRate.let {
                val normalizeDecimal = EnergyPriceUtils.normalizeDecimal(it.energyPrice)
                tracker.trackEditRateSave(normalizeDecimal, it.weekdays.slots.size, it.weekends.slots.size)
                sendEvent(RateEvent.SaveRate(it.copy(energyPrice = normalizeDecimal)))
            }

            // Sends a navigation event without touching state.
            RateAction.BackAction -> sendEvent(RateEvent.NavigateBack)
        }
    }

    override fun setState(newState: RateViewState) {
        store.setState(newState)
    }

    /**
     * Delegates to the store; this class's own handlers never call updateState and always go
     * through setState.
     */
    override fun updateState(function: (RateViewState) -> RateViewState) {
        store.updateState(function)
    }

    /**
     * Events go through ViewModelEvents; the screen reads them from getEvents and passes each one
     * to consumeEvent with a callback.
     */
    override fun sendEvent(event: RateEvent) {
        events.sendEvent(event)
    }

    override fun consumeEvent(event: RateEvent?, eventToConsumeCallback: (RateEvent) -> Unit) {
        events.consumeEvent(event, eventToConsumeCallback)
    }

    override fun getEvents(): Flow<RateEvent?> {
        return events.getEvents()
    }
}
