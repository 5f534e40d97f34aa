/*
 * A required leading action state, plus an optional trailing one that defaults to null.
 */
package veltelio

data class VelteLioActionsUiModel(
    val leadingAction: ActionState,
    val trailingAction: ActionState? = null,
)
