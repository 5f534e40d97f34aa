/*
 * View model for the Bluetooth switch bottom sheet. It restores the sheet state from the
 * SavedStateHandle through BottomSheetStateFactory and reports the shown event when created. Each
 * handled action is tracked, then an event is sent through the delegated EventChannel.
 */
package com.privorio.commons.presentation.bluetooth_switch.compose

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.viewmodel.ViewModelEventsImpl as EventChannel
import app.viewmodel.ViewEventSource as EventfulViewModel
import model.BluetoothSwitchBottomSheetState
import savedstate.BottomSheetStateFactory
import tracking.BluetoothSwitchBottomSheetTracker

class BluetoothSwitchBottomSheetViewModel(
    savedStateHandle: SavedStateHandle,
    private val tracker: BluetoothSwitchBottomSheetTracker,
) : ViewModel(), EventfulViewModel<BluetoothSwitchBottomSheetEvent> by EventChannel() {

    private val state = BottomSheetStateFactory.create<BluetoothSwitchBottomSheetState>(savedStateHandle)

    /**
     * This runs after state is set, since initializers and init blocks run in declaration order.
     * currentState is a getter, so declaring it below is fine.
     */
    init {
        tracker.trackShown(currentState.value)
    }

    private val currentState: BluetoothSwitchBottomSheetState
        get() = state.value

    /**
     * ApnChanged sends NavigateBack and BackClicked sends Dismiss. Any other action is ignored.
     */
    fun handleAction(action: BluetoothSwitchBottomSheetAction) {
        if (action == BluetoothSwitchBottomSheetAction.ApnChanged) {
            tracker.trackApnChanged(currentState.value)
            this.sendEvent(BluetoothSwitchBottomSheetEvent.NavigateBack)
        } else if (action == BluetoothSwitchBottomSheetAction.BackClicked) {
            tracker.trackBackClicked(currentState.value)
            this.sendEvent(BluetoothSwitchBottomSheetEvent.Dismiss)
        }
    }
}
