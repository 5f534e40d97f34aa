/*
 * Models the states of an info message card: a default state with an optional click action, a
 * disabled state, an error with one action, and a loading error carrying only text.
 */
package app.ui.card

import androidx.compose.runtime.Composable

sealed class InfoMessageState {

    data class Default(
        val infoMessageDescription: String?,
        val onCardClicked: (() -> Unit)?,
        val content: @Composable (() -> Unit)? = null
    ) : InfoMessageState()

    /**
     * Disabled has no click callback, and its content has no default value.
     */
    data class Disabled(
        val infoMessageDescription: String?,
        val content: @Composable (() -> Unit)?
    ) : InfoMessageState()

    data class Error(
        val description: String,
        val actionText: String,
        val action: () -> Unit
    ) : InfoMessageState()

    data class ErrorLoading(val description: String) : InfoMessageState()
}
