/*
 * Turns sheet button presses into analytics calls and navigation events for the bluetooth switch
 * sheet. The origin is read from the saved state when the view model is built, tracked once at
 * that point, and read again on each press. Events are queued in eventBuffer, and sendEvent,
 * consumeEvent and getEvents all delegate to it.
 */
package bluetoothswitch

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ble.analytics.BleAnalyticsTracker
import app.bluetoothswitch.observeBluetoothSwitchSource
import app.viewmodel.ActionHandler
import app.viewmodel.ViewEventSource
import app.viewmodel.ViewModelEventsImpl as ViewModelEvents
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class BluetoothSwitchViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val tracker: BleAnalyticsTracker,
) : ViewModel(),
    ActionHandler<BluetoothSwitchAction>,
    ViewEventSource<BluetoothSwitchEvent> {
    private val eventBuffer = ViewModelEvents<BluetoothSwitchEvent>()
    /**
     * The apply block runs once per view model instance, so the change-to-BLE event is tracked
     * when the view model is created, not on each recomposition.
     */
    private val stateHolder = savedStateHandle
        .observeBluetoothSwitchSource()
        .apply {
            tracker.trackChangeToBle(origin = value.value)
        }

    /**
     * Read through stateHolder on every access, so each press reports the origin current at that
     * moment.
     */
    private val state
        get(): BluetoothSwitchOrigin = stateHolder.value

    override fun sendEvent(event: BluetoothSwitchEvent) = eventBuffer.sendEvent(event = event)

    override fun consumeEvent(event: BluetoothSwitchEvent?, eventToConsumeCallback: (BluetoothSwitchEvent) -> Unit) {
        eventBuffer.consumeEvent(event = event, eventToConsumeCallback = eventToConsumeCallback)
    }

    override fun handleAction(action: BluetoothSwitchAction) {
        when (action) {
            BluetoothSwitchAction.OnContinueClicked -> {
                tracker.trackConnect(state.value)
                sendEvent(BluetoothSwitchEvent.NavigateToBluetoothConnection)
            }

            BluetoothSwitchAction.OnCancelClicked -> {
                tracker.trackCancelConnect(state.value)
                sendEvent(BluetoothSwitchEvent.CloseView)
            }
        }
    }

    override fun getEvents(): Flow<BluetoothSwitchEvent?> = eventBuffer.getEvents()
}
