/*
 * Draws two state icon buttons in a row and derives each button's display state from one shared
 * IconButtonState. Each click is reported as the clicked button's alignment. A click on the button
 * that is already selected is dropped, and any other click calls onSelectionChanged. The buttons
 * change only when the caller passes back a new state.
 */
package jalrovia

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.button.state.ButtonState
import app.button.state.StateIconButtonMolecule
import app.theme.Dimens

@Composable
fun JalroViaMolecule(
    buttonModel: JalroViaModel,
    state: IconButtonState,
    onSelectionChanged: (IconButtonAlignment) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The callback is skipped only when START is already selected, so in Default or Loading, or
    // with END selected, a click reports START.
    fun onStartClicked(state: IconButtonState, onSelectionChanged: (IconButtonAlignment) -> Unit, it: Boolean) {
        val alignment = IconButtonAlignment.START
        if (!(state is IconButtonState.Selected && state.iconButtonAlignment == alignment))
            onSelectionChanged(alignment)
    }

    fun onEndClicked(state: IconButtonState, onSelectionChanged: (IconButtonAlignment) -> Unit, it: Boolean) {
        val alignment = IconButtonAlignment.END
        if (!(state is IconButtonState.Selected && state.iconButtonAlignment == alignment))
            onSelectionChanged(alignment)
    }

    // Only the start button gets end padding, which puts the gap between the two buttons.
    Row(
        modifier = modifier
    ) {
        // Start button
        StateIconButtonMolecule(
            buttonModel = buttonModel.startButtonModel,
            buttonState = resolveButtonState(state, IconButtonAlignment.START),
            onSelectionChanged = { onStartClicked(state, onSelectionChanged, it) },
            modifier = Modifier
                .padding(end = Dimens.spacing)
                .testTag("btnStart")
        )

        // End button
        StateIconButtonMolecule(
            buttonModel = buttonModel.endButtonModel,
            buttonState = resolveButtonState(state, IconButtonAlignment.END),
            onSelectionChanged = { onEndClicked(state, onSelectionChanged, it) },
            modifier = Modifier.testTag("btnEnd")
        )
    }
}

// Maps the state of the button pair to the state of the button at the given alignment.
private fun resolveButtonState(
    state: IconButtonState,
    iconButtonAlignment: IconButtonAlignment,
) =
    when (state) {
        is IconButtonState.Default -> {
            // Each button is DEFAULT if its own flag is set and DISABLED otherwise, so
            // Default(endButtonEnabled = false) gives a DEFAULT start button and a DISABLED end
            // button.
            when {
                iconButtonAlignment == IconButtonAlignment.START && state.startButtonEnabled -> ButtonState.DEFAULT
                iconButtonAlignment == IconButtonAlignment.END && state.endButtonEnabled -> ButtonState.DEFAULT
                else -> ButtonState.DISABLED
            }
        }
        is IconButtonState.Loading -> {
            // The loading button shows LOADING and its partner is disabled.
            if (state.iconButtonAlignment == iconButtonAlignment) ButtonState.LOADING
            else
                ButtonState.DISABLED
        }
        is IconButtonState.Selected -> {
            when {
                state.iconButtonAlignment == iconButtonAlignment -> ButtonState.SELECTED
                // For the unselected button, otherDisabled picks DISABLED over DEFAULT.
                state.otherDisabled -> ButtonState.DISABLED
                else -> ButtonState.DEFAULT
            }
        }
    }
