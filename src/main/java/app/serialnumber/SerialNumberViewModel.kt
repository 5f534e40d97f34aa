/*
 * Holds the serial number entry screen, turning user actions into state updates and one-off
 * navigation events. The starting serial number and error flag are read from SavedStateHandle and
 * written into the state once, in init. After that, text changes replace the state through
 * setState. Save and back each emit a SerialNumberEvent through the event channel, and save also
 * sends a tracking call.
 */
package app.serialnumber

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.charger3.SerialNumberConfigTracker
import app.text.normalizeText
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

class SerialNumberViewModel(
    private val tracker: SerialNumberConfigTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    ViewEventSource<SerialNumberEvent>,
    ActionHandler<MidSerialNumberEvent>,
    ViewStateHolder<MidSerialNumberViewState> {

    private val eventChannel = ViewModelEvents<SerialNumberEvent>()
    /**
     * Must be set before init runs, because init reads viewState and calls setState, which both
     * use this store.
     */
    private val viewStateStore = ViewStateStore(MidSerialNumberViewState())

    override val viewState: StateFlow<MidSerialNumberViewState>
        get() = viewStateStore.viewState

    override fun consumeEvent(event: SerialNumberEvent?, eventToConsumeCallback: (SerialNumberEvent) -> Unit) {
        eventChannel.consumeEvent(event, eventToConsumeCallback)
    }

    override fun sendEvent(event: SerialNumberEvent) {
        eventChannel.sendEvent(event)
    }

    override fun getEvents(): Flow<SerialNumberEvent?> = eventChannel.getEvents()

    /**
     * Save sends the serial number held in the current state, so it confirms whatever the last
     * text change stored.
     */
    override fun handleAction(action: MidSerialNumberEvent) = when (action) {
        MidSerialNumberEvent.OnBackPressed -> onBackPressed()
        is MidSerialNumberEvent.OnSerialNumberTextChanged -> onSerialNumberInput(action)
        is MidSerialNumberEvent.OnSaveButtonClicked -> confirmSerialNumber(viewState.value.serialNumber)
    }

    // Falls back to the raw saved value when it cannot be normalized
    private val serialNumber: String by lazy(mode = LazyThreadSafetyMode.NONE) {
        // Read lazily and only once, when init first touches it; NONE skips locking on that single
        // access.
        val savedValue = savedStateHandle.get<String>(SERIAL_NUMBER)
        if (savedValue != null) {
            try {
                savedValue.normalizeText()
            } catch (e: NumberFormatException) {
                // Example: if normalizeText throws NumberFormatException, the saved string is used
                // unchanged; a missing key gives the empty string.
                savedValue
            }
        } else {
            ""
        }
    }

    private val hasError: Boolean by lazy(mode = LazyThreadSafetyMode.NONE) {
        savedStateHandle.get<Boolean>(HAS_ERROR) ?: false
    }

    /**
     * confirmEnabled keeps its default false here even when a saved serial number is restored,
     * until the user edits the text.
     */
    init {
        tracker.trackScreenView()

        setState(
            viewState.value.copy(
                hasError = hasError,
                serialNumber = serialNumber
            )
        )
    }

    override fun setState(newState: MidSerialNumberViewState) = viewStateStore.setState(newState)
    override fun updateState(function: MidSerialNumberViewState.() -> MidSerialNumberViewState) =
        viewStateStore.updateState(function)

    private fun onSerialNumberInput(action: MidSerialNumberEvent.OnSerialNumberTextChanged) {
        // Input is cut to its first 25 characters, so a 30-character paste keeps only characters 1
        // to 25. Any edit clears hasError, and confirming stays enabled only while the text is
        // non-empty.
        val serialNumber = action.text.take(25)
        setState(viewState.value.copy(
            hasError = false,
            serialNumber = serialNumber,
            confirmEnabled = serialNumber.isNotEmpty()
        ))
    }

    private fun confirmSerialNumber(serialNumber: String) {
        tracker.trackConfirmClick()
        sendEvent(SerialNumberEvent.ConfirmAction(serialNumber))
    }

    private fun onBackPressed() {
        sendEvent(SerialNumberEvent.NavigateBack)
    }

    /**
     * Keys the lazy properties use to read the starting serial number and error flag from
     * SavedStateHandle.
     */
    private companion object {
        const val SERIAL_NUMBER = "serial_number"
        const val HAS_ERROR = "has_error"
    }
}
