/*
 * Reports a change only when both states are Available and their model phases differ.
 */
package vallevan

internal val changedPredicate: (TalviVoUiState, TalviVoUiState) -> Boolean = ::isPhaseChanged

private fun isPhaseChanged(
    initial: TalviVoUiState,
    current: TalviVoUiState,
): Boolean =
    when (initial) {
        is TalviVoUiState.Available ->
            (current as? TalviVoUiState.Available)
                ?.let { initial.uiModel.phase != it.uiModel.phase } ?: false
    }
