/*
 * Draws a full-width primary button labelled with the contact support string and hands each click
 * to the caller's onButtonClicked; it holds no state, so the caller decides what contacting
 * support does.
 */
package evvatix.presentation.error_state_bottom_sheet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

@Composable
internal fun ContactSupportButtonView(onButtonClicked: () -> Unit) {
    ButtonMolecule(
        ButtonModel(
            text = stringResource(ResourceIds.contactSupportButtonLabel),
            style = ButtonStyle.Primary,
            onClick = onButtonClicked,
        ),
        modifier = Modifier.fillMaxWidth(),
    )
}
