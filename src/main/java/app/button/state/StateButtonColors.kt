/*
 * Maps a button state to the background, content and stroke colours a state button draws, with the
 * selected background supplied by the caller.
 */
package app.button.state

import app.theme.StateColor

object StateButtonColors {

    /**
     * The when is exhaustive over ButtonState, so a new state fails to compile until it gets a
     * branch here. DEFAULT and SELECTED pass no stroke, so their stroke falls back to their own
     * background.
     */
    fun colorsFor(
        state: ButtonState,
        selectedColor: StateColor
    ): StateButtonMoleculeColors {
        return when (state) {
            ButtonState.DEFAULT ->
                StateButtonMoleculeColors(
                    backgroundColor = StateColor.BackgroundSecondary,
                    contentColor = StateColor.TextPrimary
                )
            ButtonState.SELECTED ->
                StateButtonMoleculeColors(
                    backgroundColor = selectedColor,
                    contentColor = StateColor.TextInverse
                )
            ButtonState.LOADING ->
                StateButtonMoleculeColors(
                    backgroundColor = StateColor.BackgroundInverse,
                    contentColor = StateColor.TextPrimaryMuted,
                    strokeColor = StateColor.StrokeSecondary
                )
            ButtonState.DISABLED ->
                StateButtonMoleculeColors(
                    backgroundColor = StateColor.BackgroundInverse,
                    contentColor = StateColor.TextDisabled,
                    strokeColor = StateColor.StrokeSecondary
                )
        }
    }
}
