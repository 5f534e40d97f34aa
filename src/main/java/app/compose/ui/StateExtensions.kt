/*
 * Replaces only currentData in a FeatureViewModelTemplate's SettingsViewState through updateState,
 * copying every other field unchanged.
 */
package app.compose.ui

import app.topbar.SettingsViewState

fun <VSD> FeatureViewModelTemplate<*, *, VSD>.updateState(currentData: VSD) {
    updateState {
        withData(currentData = currentData, it)
    }
}

private fun <VSD> withData(currentData: VSD, currentState: SettingsViewState<VSD>): SettingsViewState<VSD> {
    return currentState.copy(currentData = currentData)
}
