package veltelio

/**
 * One slot of the status card's action row: a single text button or the charge/discharge double button.
 */
sealed class ActionState {
    data class LoadedAction(val action: VelteLioActionButtonUiModel) : ActionState()

    data class DualAction(val dual: VelteLioActionJalroViaUiModel) : ActionState()
}
