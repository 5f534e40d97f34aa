package galsaro

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

/**
 * The footer button. Its click reaches the view model as OnActionTriggered with the model's
 * action, so the view model can wrap it in the connectivity check.
 */
@Composable
internal fun FooterView(
    footer: ConnectivityAwareButtonModel,
    modifier: Modifier = Modifier,
    onAction: (ViewAction) -> Unit,
) {
    ButtonMolecule(
        model = ButtonModel(
            text = footer.text,
            style = ButtonStyle.Primary,
            showLoading = footer.state == ConnectivityAwareButtonModel.ButtonState.LOADING,
            enabled = footer.state == ConnectivityAwareButtonModel.ButtonState.ENABLED,
            onClick = { onAction(ViewAction.OnActionTriggered(footer.action)) },
        ),
        modifier = modifier.testTag(footer.testTag),
    )
}
