/*
 * Shows the confirmation screen: an illustration box with an icon, a title that includes userName
 * and a subtitle, above a full-width primary button. The box takes the column's spare height, so
 * the button sits below it at the bottom. The only output is DialogAction.OnConfirm through
 * onViewAction.
 */
package app.dalvavik.presentation

import app.illustration.IconSize
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox
import app.illustration.ImageVisual
import TC.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.privorio.features.identify_user_as_installer.PritaRexResourceIds
import app.theme.StateColor
import app.dialog4.DialogAction
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

@Composable
fun ConfirmationView(userName: String, onViewAction: (DialogAction) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
            // userName is passed as a format argument to stringResource and appears where the
            // confirmationTitle string has its placeholder. weight(1f) lets the box fill whatever
            // height remains once the button is measured.
            IllustrationBox(
                IllustrationBoxModel(
                    illustrationType = ImageVisual.IconType(
                        iconResId = DrawableRes.confirmationIcon,
                        imageColor = StateColor.TextHighlight,
                        size = IconSize.Regular
                    ),
                    title = stringResource(PritaRexResourceIds.confirmationTitle, userName),
                    subtitle = stringResource(PritaRexResourceIds.confirmationSubtitle),
                ), modifier = Modifier.weight(1f)
            )
        // The button has no enabled or loading flag, so it always accepts taps, and each tap sends
        // another OnConfirm.
        ButtonMolecule(
                    model = ButtonModel(
                        text = stringResource(PritaRexResourceIds.confirmationButtonText),
                        style = ButtonStyle.Primary,
                        onClick = { onViewAction(DialogAction.OnConfirm) },
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                )
        }
}
