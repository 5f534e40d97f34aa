/*
 * Decides whether eco mode is supported, then reports the current config to analytics once, when
 * the view model is created.
 */
package app.flags3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flags3.EvmeRoInfoViewState.Supported
import app.flags3.EvmeRoInfoViewState.Unsupported
import app.viewmodel.ViewStateHolder
import app.viewmodel.ViewStateStore
import evmero.usecase.EvmeRoActiveChecker
import evmero.usecase.EvmeRoParamsUseCase
import kotlinx.coroutines.launch

/**
 * The state starts as Supported, so the supported list can show until the check in init sets the
 * real state.
 */
class EvmeRoInfoViewModel(
    private val tracker: EvmeRoInfoTracker,
    private val getEvmeRoConfigUseCase: EvmeRoParamsUseCase,
    private val isEvmeRoEcoModeCompatibleUseCase: EvmeRoActiveChecker,
) : ViewModel(), ViewStateHolder<EvmeRoInfoViewState> by ViewStateStore(Supported) {

    init {
        viewModelScope.launch {
            updateEcoModeState()
            trackScreen()
        }
    }

    private fun updateEcoModeState() {
        if (isEvmeRoEcoModeCompatibleUseCase.isEvmeRoActive()) {
            setState(Supported)
        } else {
            setState(Unsupported)
        }
    }

    private suspend fun trackScreen() {
        // A failed fetch gives null through valueOrNull, and the tracker then sends the screen
        // trace with null extras.
        val evmeRoConfig = getEvmeRoConfigUseCase.fetchEvmeRoParams().valueOrNull
        tracker.trackConfig(evmeRoConfig)
    }
}
