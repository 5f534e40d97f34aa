/*
 * Renders a full-width, padded column with up to two action controls from a
 * VelteLioActionsUiModel. The leading slot shows a tertiary text button or a JalroViaMolecule,
 * whose selected side picks between the pair's leading and trailing actions. The trailing slot
 * shows a text button or nothing. Text-button clicks go through private helpers that pass the
 * wrapped VelteLioAction to the caller's callback, and drop the click when the loaded action
 * carries none.
 */
package app.charger.actions

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.dorvolio.VelteLioAction
import veltelio.ActionState
import veltelio.VelteLioActionButtonUiModel.ButtonState
import veltelio.VelteLioActionsUiModel
import app.theme.Dimens
import app.util5.doNothing
import jalrovia.JalroViaMolecule
import jalrovia.IconButtonAlignment
import molecule.button.ButtonStyle
import ui.button.model.ButtonModel
import ui.button.model.ButtonShortMolecule
import ui.button.model.ButtonSize

@Composable
fun DorsaViaView(
    model: VelteLioActionsUiModel,
    onLeadingAction: (VelteLioAction) -> Unit,
    onTrailingAction: (VelteLioAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentPadding),
        horizontalAlignment = Alignment.Start,
    ) {
        // Unlike the trailing slot, this has no null branch. A loaded button is enabled only in
        // ButtonState.ENABLED and shows a spinner only in LOADING, so any other state gives a
        // disabled button with no spinner.
        when (val leadingAction = model.leadingAction) {
            is ActionState.LoadedAction -> ActionButton(
                textRes = leadingAction.action.title,
                modifier = Modifier.testTag("btnStatusPrimaryAction"),
                enabled = leadingAction.action.state == ButtonState.ENABLED,
                showLoading = leadingAction.action.state == ButtonState.LOADING,
                onClick = { onLeadingAction(leadingAction, onLeadingAction) },
            )

            is ActionState.DualAction -> JalroViaMolecule(
                buttonModel = leadingAction.dual.jalroViaModel,
                state = leadingAction.dual.state,
                onSelectionChanged = { onIconButtonClick(leadingAction, onLeadingAction, it) },
                modifier = Modifier.testTag("dibActions")
            )
        }
        // The trailing slot renders only a LoadedAction, tagged btnStatusSecondaryAction for
        // tests.
        when (val trailingAction = model.trailingAction) {
            is ActionState.LoadedAction -> ActionButton(
                textRes = trailingAction.action.title,
                modifier = Modifier.testTag("btnStatusSecondaryAction"),
                enabled = trailingAction.action.state == ButtonState.ENABLED,
                showLoading = trailingAction.action.state == ButtonState.LOADING,
                onClick = { onTrailingAction(trailingAction, onTrailingAction) }
            )

            // Null and DualAction both render nothing, so a trailing DualAction never reaches
            // onIconButtonClick.
            null, is ActionState.DualAction -> doNothing()
        }
    }
}

/**
 * Wraps a string resource in a tertiary, default-size ButtonModel, and resolves the text with
 * stringResource during composition.
 */
@Composable
private fun ActionButton(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showLoading: Boolean = false,
    onClick: () -> Unit
) {
    ButtonShortMolecule(
        model = ButtonModel(
            text = stringResource(textRes),
            style = ButtonStyle.Tertiary,
            size = ButtonSize.DefaultSize,
            showLoading = showLoading,
            enabled = enabled,
            onClick = onClick,
        ),
        modifier = modifier
    )
}

/**
 * Maps the JalroViaMolecule selection to an action: START sends the pair's leading button action
 * and END sends its trailing one, both through the leading-slot callback.
 */
private fun onIconButtonClick(
    actionState: ActionState.DualAction,
    onAction: (VelteLioAction) -> Unit,
    alignment: IconButtonAlignment
) {
    when (alignment) {
        IconButtonAlignment.START -> onAction(actionState.dual.leadingButtonAction)
        IconButtonAlignment.END -> onAction(actionState.dual.trailingButtonAction)
    }
}

/**
 * Same as onTrailingAction: it forwards actionState.action.action only when it is non-null, so a
 * loaded button with no action does nothing on click.
 */
private fun onLeadingAction(
    actionState: ActionState.LoadedAction,
    onAction: (VelteLioAction) -> Unit,
) {
    val action = actionState.action.action
    if (action != null) {
        onAction(action)
    }
}

private fun onTrailingAction(
    actionState: ActionState.LoadedAction,
    onAction: (VelteLioAction) -> Unit,
) {
    val action = actionState.action.action
    if (action != null) {
        onAction(action)
    }
}
