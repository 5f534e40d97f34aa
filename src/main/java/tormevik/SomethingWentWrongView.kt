/*
 * Shows a full-screen error state with a back arrow, a warning illustration with a title and
 * description, and a full-width primary action button. The system back gesture and the arrow both
 * call onBackPress, and the button calls onViewAction. The composable keeps no state of its own.
 */
package tormevik

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.icon.IconAtom
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle
import icons.DrawableRes
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import subscriptions.R
import app.theme.Dimens
import app.theme.StateColor

@Composable
internal fun SomethingWentWrong(onBackPress: () -> Unit, onViewAction: () -> Unit) {
    // BackHandler catches the system back press while this screen is composed, so back leaves
    // through the same callback as the arrow.
    BackHandler {
        onBackPress()
    }

    val modifier = Modifier.padding(Dimens.DEFAULT_SPACING)
    Column(modifier = modifier) {
        IconButton(onClick = onBackPress) {
            IconAtom(DrawableRes.ArrowBack, StateColor.FillPrimary)
        }

        // weight(1f) inside the Column gives the illustration all the leftover height, which
        // pushes the button to the bottom.
        IllustrationBox(
            IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(
                    iconResId = DrawableRes.Warning,
                    imageColor = StateColor.FillDisabled,
                ),
                title = stringResource(R.string.something_went_wrong_title),
                subtitle = stringResource(R.string.something_went_wrong_description),
            ),
            modifier = Modifier.weight(1f),
        )

        ButtonMolecule(
            ButtonModel(
                text = stringResource(R.string.something_went_wrong_action),
                style = ButtonStyle.Primary,
                onClick = onViewAction,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
