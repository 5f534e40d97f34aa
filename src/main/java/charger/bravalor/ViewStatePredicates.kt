/*
 * Decides whether a config screen state may be shown. Only a Primary state qualifies, and only
 * when its charger count and its max current per phase are both set and inside their inclusive
 * ranges, and its DPS cell is not an Enabled cell with an error.
 */
package charger.bravalor

import charger.bravalor.ConfigScreenState.Primary as PrimaryConfigState
import charger.bravalor.ConfigScreenState.Secondary as SecondaryConfigState

val statePredicate = (matchesLoadedState@{ viewState: ConfigScreenState ->
    when (viewState) {
        is PrimaryConfigState -> isShowable(viewState = viewState)
        is SecondaryConfigState -> false
    }
})

private fun isShowable(viewState: PrimaryConfigState): Boolean {
    return isLimitInRange(viewState = viewState)
        && isPositionInRange(viewState = viewState)
        && hasNoBlockingDps(viewState = viewState)
}

private fun isLimitInRange(viewState: PrimaryConfigState): Boolean {
    // For example, numberOfChargers 3 with a range of 1 to 4 passes, 5 fails, and null fails
    // before any comparison.
    return viewState.numberOfChargers != null && viewState.minNumberOfChargersRange <= viewState.numberOfChargers && viewState.numberOfChargers <= viewState.maxNumberOfChargersRange
}

private fun isPositionInRange(viewState: PrimaryConfigState): Boolean {
    return viewState.maxCurrentPerPhase != null && viewState.minCurrentRange <= viewState.maxCurrentPerPhase && viewState.maxCurrentPerPhase <= viewState.maxCurrentRange
}

private fun hasNoBlockingDps(viewState: PrimaryConfigState): Boolean {
    return viewState.dpsCellViewState !is DpsCellViewState.Enabled || viewState.dpsCellViewState.hasError.not()
}
