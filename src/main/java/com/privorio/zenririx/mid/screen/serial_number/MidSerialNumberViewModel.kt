/*
 * Drives a serial number entry screen. It reports the screen as shown, fills its state from the
 * serial number and error flag kept in the saved state, and then turns each user action into
 * either a state change or a one-off event. State lives in a StateHolder exposed as a StateFlow
 * and events go through an EventChannel; the interface overrides only pass calls on to those two.
 * Edits write to the state, and submission reads the serial number back out of it, so what gets
 * sent is whatever the last edit or the saved value left there.
 */
package com.privorio.zenririx.mid.screen.serial_number

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import tf0.SerialNumberNormalizer
import v00.MidSerialNumberState
import x20.EventChannel
import x20.EventfulViewModel
import x20.StateHolder
import x20.StatefulViewModel
import zb0.MidSerialNumberTracker

class MidSerialNumberViewModel(
    private val tracker: MidSerialNumberTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel(),
    EventfulViewModel<MidSerialNumberEvent>,
    StatefulViewModel<MidSerialNumberState> {
    private val events = EventChannel<MidSerialNumberEvent>()
    /**
     * Starts from the default state, which init then overwrites with the saved serial number and
     * error flag.
     */
    private val state = StateHolder(MidSerialNumberState())

    // Keeps the stored value as it is when it can't be normalized; empty when nothing was stored
    private val serialNumber = lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.get<String>(SERIAL_NUMBER)?.let {
            try {
                SerialNumberNormalizer.normalize(it)
            } catch (exception: NumberFormatException) {
                it
            }
        } ?: ""
    }

    /**
     * A missing key reads as no error.
     */
    private val hasError = lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.get<Boolean>(HAS_ERROR) ?: false
    }

    init {
        tracker.trackScreenShown()
        // Both lazy values are first read here, so the saved state is read once, during
        // construction.
        setState(
            getState().value.copy(
                serialNumber = getSerialNumber(),
                hasError = getHasError(),
            )
        )
    }

    private fun onBackPressed() {
        sendEvent(MidSerialNumberEvent.NavigateBack)
    }

    private fun getHasError() = hasError.value

    private fun getSerialNumber() = serialNumber.value

    private fun onSerialNumberChanged(action: EnableAutomaticUpdatesSheetEvent.NumberChanged) {
        // Edits are cut to MAX_LENGTH: a 30-character input keeps its first 25 characters, and
        // shorter input passes through as it is.
        val numberValue = action.value.take(MAX_LENGTH)

        // Any edit clears the error. Submission is allowed only while at least one character
        // remains, so an empty edit sets canSubmit to false.
        setState(
            getState().value.copy(
                serialNumber = numberValue,
                hasError = false,
                canSubmit = numberValue.isNotEmpty(),
            )
        )
    }

    /**
     * Tracks the submission first, then sends the value in an event.
     */
    private fun onSerialNumberSubmitted(serialNumber: String?) {
        tracker.trackSubmitted()
        sendEvent(MidSerialNumberEvent.SerialNumberSubmitted(serialNumber))
    }

    override fun setState(newState: MidSerialNumberState) {
        state.setState(newState)
    }

    override fun getEvents(): Flow<MidSerialNumberEvent> {
        return events.getEvents()
    }

    override fun getState(): StateFlow<MidSerialNumberState> {
        return state.getState()
    }

    override fun sendEvent(event: MidSerialNumberEvent) {
        events.sendEvent(event)
    }

    override fun sendEventWithCallback(
        event: MidSerialNumberEvent?,
        eventToConsumeCallback: (MidSerialNumberEvent) -> Unit,
    ) {
        events.sendEventWithCallback(event, eventToConsumeCallback)
    }

    fun onAction(action: EnableAutomaticUpdatesSheetEvent) {
        when (action) {
            // ApnChanged leads to navigating back, while BackClicked submits the serial number
            // currently held in state rather than the saved one.
            EnableAutomaticUpdatesSheetEvent.ApnChanged -> onBackPressed()
            is EnableAutomaticUpdatesSheetEvent.BackClicked -> onSerialNumberSubmitted(getState().value.serialNumber)
            is EnableAutomaticUpdatesSheetEvent.NumberChanged -> onSerialNumberChanged(action)
        }
    }

    private companion object {
        const val SERIAL_NUMBER = "serial_number"
        const val HAS_ERROR = "has_error"
        /**
         * Applies only to edits: a saved value is shown at whatever length it was stored.
         */
        const val MAX_LENGTH = 25
    }
}
