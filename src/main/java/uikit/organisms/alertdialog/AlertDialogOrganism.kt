/*
 * Renders an AlertDialogModel as a full-width modal card that stacks a headline title, a body
 * description, a primary button and an optional secondary button. The model drives everything:
 * style picks the primary button's look, isLoading reaches both buttons, and the button callbacks
 * and onDismissRequest come from the model's lambdas. Each private composable wraps a shared label
 * atom or button molecule with a fixed test tag and full width, so UI tests can find each part.
 */
package uikit.organisms.alertdialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.SecureFlagPolicy
import app.ui.alertdialog.AlertDialogButtonModel
import app.ui.alertdialog.AlertDialogModel
import app.ui.alertdialog.AlertDialogStyle
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom
import app.theme.Dimens
import app.theme.StateColor
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import molecule.button.buttonMolecule

@Composable
fun AlertDialogOrganism(
    model: AlertDialogModel,
    modifier: Modifier = Modifier,
) {
    // Back presses and outside taps are both turned off as dismiss triggers, so the buttons are
    // the intended way out. SecureOff leaves the window without the secure flag. Turning off the
    // platform default width lets the Box span the screen minus Dimens.spacing on each side.
    Dialog(
        onDismissRequest = { model.onDismissRequest?.invoke() },
        properties = DialogProperties(
            securePolicy = SecureFlagPolicy.SecureOff,
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        )
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacing)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .background(StateColor.BackgroundInverse.color),
            contentAlignment = Alignment.Center,
        ) {
            // The top inset uses spacing3xl while the other sides use margin. The traversal group
            // keeps accessibility focus moving through the dialog's children as one unit.
            Column(
                modifier = Modifier.Companion
                    .padding(
                        start = Dimens.margin,
                        top = Dimens.spacing3xl,
                        end = Dimens.margin,
                        bottom = Dimens.margin,
                    )
                    .semantics { isTraversalGroup = true },
                verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
                horizontalAlignment = Alignment.Start,
            ) {
                Title(title = model.title)
                Subtitle(text = model.description)
                // This spacer has zero size, but spacedBy still adds a gap on each side of it.
                // That makes the gap between the description and the primary button 2 ×
                // Dimens.spacing instead of one.
                Spacer(modifier = Modifier.Companion.padding(0.dp))
                // While isLoading is true, the primary button shows its loading indicator and the
                // secondary button is disabled.
                PrimaryButton(
                    style = model.style,
                    isLoading = model.isLoading,
                    action = model.primaryButtonModel,
                )
                // With no secondaryButtonModel, the column ends at the primary button.
                model.secondaryButtonModel?.let { secondaryButtonModel ->
                    SecondaryButton(
                        isLoading = model.isLoading,
                        action = secondaryButtonModel,
                    )
                }
            }
        }
    }
}

@Composable
private fun Title(title: String) {
    labelAtom(
        modifier = Modifier.Companion.testTag("lblDialogTitle").fillMaxWidth(),
        text = title,
        style = LabelStyle.Headline,
        textAlign = TextAlign.Start,
    )
}

@Composable
private fun Subtitle(text: CharSequence) {
    labelAtom(
        modifier = Modifier.Companion.testTag("lblDialogMessage").fillMaxWidth(),
        text = text,
        style = LabelStyle.Body,
        textAlign = TextAlign.Start,
    )
}

/**
 * The when has a branch for each AlertDialogStyle value shown. A new enum value must get its own
 * mapping here before this will compile.
 */
@Composable
private fun PrimaryButton(
    style: AlertDialogStyle,
    isLoading: Boolean,
    action: AlertDialogButtonModel,
) {
    buttonMolecule(
        modifier = Modifier.Companion.testTag("btnDialogPrimary").fillMaxWidth(),
        model = ButtonModel(
            text = action.text,
            style = when (style) {
                AlertDialogStyle.REGULAR -> ButtonStyle.Primary
                AlertDialogStyle.DESTRUCTIVE -> ButtonStyle.Destructive
            },
            showLoading = isLoading,
            onClick = { action.action.invoke() },
        ),
    )
}

@Composable
private fun SecondaryButton(
    isLoading: Boolean,
    action: AlertDialogButtonModel,
) {
    // The secondary button never shows a loading state. It only turns disabled while the dialog is
    // loading.
    buttonMolecule(
        modifier = Modifier.Companion.testTag("btnDialogSecondary").fillMaxWidth(),
        model = ButtonModel(
            text = action.text,
            style = ButtonStyle.Secondary,
            enabled = !isLoading,
            onClick = { action.action.invoke() },
        ),
    )
}
