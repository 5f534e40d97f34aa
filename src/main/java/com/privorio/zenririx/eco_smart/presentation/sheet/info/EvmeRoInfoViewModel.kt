/*
 * Turns the eco mode compatibility check into a sheet state and sends the current config to the
 * tracker. On creation, one coroutine first sets the state and then fetches and tracks the config.
 * This order updates the state before the suspending config call runs.
 */
package com.privorio.zenririx.eco_smart.presentation.sheet.info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privorio.sdk.model.PrivorioEvmeRo

import e00.EvmeRoTracker

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import pa0.GetEvmeRoConfigUseCase
import pa0.IsEvmeRoEcoModeCompatibleUseCase

import x20.StateHolder
import x20.StatefulViewModel

internal class EvmeRoInfoViewModel(
    private val tracker: EvmeRoTracker,
    private val getEvmeRoConfigUseCase: GetEvmeRoConfigUseCase,
    private val isEvmeRoEcoModeCompatibleUseCase: IsEvmeRoEcoModeCompatibleUseCase,
) : ViewModel(), StatefulViewModel<EnableAutomaticUpdatesSheetEvent> {
    
    /**
     * Starts as ApnChanged, the same value used for the compatible case, so collectors see it
     * until the check has run.
     */
    private val state = StateHolder<EnableAutomaticUpdatesSheetEvent>(EnableAutomaticUpdatesSheetEvent.ApnChanged)

    init {
        viewModelScope.launch {
            updateEcoModeState()
            trackScreen()
        }
    }

    private fun updateEcoModeState() {
        if (isEvmeRoEcoModeCompatibleUseCase.execute()) {
            setState(EnableAutomaticUpdatesSheetEvent.ApnChanged)
        } else {
            // An incompatible device is shown as the BackClicked state.
            setState(EnableAutomaticUpdatesSheetEvent.BackClicked)
        }
    }

    private suspend fun trackScreen() {
        val result = getEvmeRoConfigUseCase.execute()
        val config: PrivorioEvmeRo = result.value

        tracker.trackConfig(config)
    }

    override fun stateFlow(): StateFlow<EnableAutomaticUpdatesSheetEvent> = state.stateFlow()
    override fun setState(newState: EnableAutomaticUpdatesSheetEvent) {
        state.setState(newState)
    }
}
