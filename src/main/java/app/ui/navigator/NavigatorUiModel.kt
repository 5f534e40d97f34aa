package app.ui.navigator

/**
 * A row with a label between two step buttons: the first steps forward (right), the second back
 * (left). A null action makes its button do nothing.
 */
data class NavigatorUiModel(
    val label: String,
    val firstEnabled: Boolean,
    val secondEnabled: Boolean,
    val firstAction: (() -> Unit)? = null,
    val secondAction: (() -> Unit)? = null
)
