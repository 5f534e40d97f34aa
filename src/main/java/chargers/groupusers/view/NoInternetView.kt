/*
 * Draws a no-connection screen: an icon illustration with title and subtitle above one primary
 * button. The screen holds no state; the button's clicks go only to the caller's onViewAction,
 * which decides what a retry means.
 */
package chargers.groupusers.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import icons.Drawables
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox as IllustrationBoxMolecule
import app.illustration.ImageVisual
import app.resources.ResourceIds
import app.theme.Dimens
import app.theme.StateColor

@Composable
fun NoInternetView(
    onViewAction: () -> Unit
) {
    // The padding comes from the shared screen inset, and every child is centred horizontally.
    Column(
        modifier = Modifier.padding(Dimens.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives the illustration all the height the button leaves over, so the button
        // sits beneath it at the bottom.
        IllustrationBoxMolecule(
            model = IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(
                    iconResId = Drawables.noInternetIcon,
                    imageColor = StateColor.FillDisabled
                ),
                title = stringResource(ResourceIds.noInternetTitle),
                subtitle = stringResource(ResourceIds.noInternetSubtitle)
            ),
            modifier = Modifier.weight(1f)
        )
        // The button is always enabled and fills the width. Its label is the shared error-button
        // text rather than a no-internet string.
        ButtonMolecule(
            model = ButtonModel(
                text = stringResource(ResourceIds.errorButtonText),
                style = ButtonStyle.Primary,
                enabled = true,
                onClick = onViewAction
            ),
            modifier = Modifier.fillMaxWidth()
        )
    }
}
