/*
 * Builds the installer-identification prompt as one vertical stack. From top to bottom it holds a
 * title, an explanation, two icon-and-text prompts, a flexible gap, a muted info note, then an
 * accept button and a skip button. ConfigurationView is the only public entry point, and the
 * private pieces read no state except the two buttons. Both buttons share the caller's isLoading
 * flag and report taps through onViewAction as DialogAction values. Nothing here changes
 * isLoading; it comes only from the caller.
 */
package app.dalvavik.presentation

import TC.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privorio.features.identify_user_as_installer.PritaRexResourceIds
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.dialog4.DialogAction
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

// Shows a progress indicator and is disabled while loading.
@Composable
private fun AcceptButton(isLoading: Boolean, onViewAction: (DialogAction) -> Unit) {
    // OnSave is sent only from this button, and while isLoading is true the disabled button cannot
    // send it a second time.
    ButtonMolecule(
        model = ButtonModel(
            text = stringResource(PritaRexResourceIds.acceptButtonText),
            style = ButtonStyle.Primary,
            onClick = { onViewAction(DialogAction.OnSave) },
            showLoading = isLoading,
            enabled = isLoading.not(),
        ),
        modifier = Modifier
            .testTag("installer_identification_prompt_accept_button")
            .fillMaxWidth()
    )
}

@Composable
fun ConfigurationView(isLoading: Boolean, onViewAction: (DialogAction) -> Unit) {
    // spacedBy puts contentSpacing between every adjacent pair of children, the Spacer included,
    // so the gap above the info note is twice contentSpacing plus the Spacer's own height.
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.contentSpacing),
    ) {
        TitleLabel()
        ExplanationLabel()
        Prompts()
        // The weighted Spacer takes the height left after the other children are measured. When
        // the column gets more room than its content needs, this pushes the info note and both
        // buttons toward the bottom; with no room left over it shrinks to zero.
        Spacer(modifier = Modifier.weight(1f))
        InstallerInfoLabel()
        // Both buttons get the same isLoading value, so while loading neither OnSave nor OnSkip
        // can be sent.
        AcceptButton(isLoading, onViewAction)
        SkipButton(isLoading, onViewAction)
    }
}

@Composable
private fun ExplanationLabel() {
    LabelAtom(
        text = stringResource(PritaRexResourceIds.explanationText),
        style = LabelStyle.Body,
        modifier = Modifier
            .testTag("installer_identification_prompt_explanation")
    )
}

@Composable
private fun InstallerInfoLabel(modifier: Modifier = Modifier) {
    // The modifier parameter carries the test tag. ConfigurationView passes none, so the default
    // empty Modifier is used.
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.infoIconSpacing),
        modifier = modifier.testTag("professional_account_description")
    ) {
        // The icon and the caption share TextPrimaryMuted, so the note reads as secondary to the
        // highlighted prompts above.
        IconAtom(
            iconRes = DrawableRes.installerInfoIcon,
            color = StateColor.TextPrimaryMuted
        )
        LabelAtom(
            text = stringResource(PritaRexResourceIds.installerInfoText),
            style = LabelStyle.Caption,
            color = StateColor.TextPrimaryMuted
        )
    }
}

@Composable
private fun Prompts() {
    // The two rows use promptsSpacing rather than the outer contentSpacing, so they sit together
    // as their own group.
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.promptsSpacing),
    ) {
        // Each row centres its icon and text vertically, so a label that wraps onto several lines
        // keeps its icon at mid-height. The text1 and text2 tags tell the two rows apart in UI
        // tests.
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.promptIconSpacing),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.testTag("installer_identification_prompt_text1")
        ) {
            IconAtom(
                iconRes = DrawableRes.firstPromptIcon,
                color = StateColor.TextHighlight
            )
            LabelAtom(
                text = stringResource(PritaRexResourceIds.firstPromptText),
                style = LabelStyle.Body
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.promptIconSpacing),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.testTag("installer_identification_prompt_text2")
        ) {
            IconAtom(
                iconRes = DrawableRes.secondPromptIcon,
                color = StateColor.TextHighlight
            )
            LabelAtom(
                text = stringResource(PritaRexResourceIds.secondPromptText),
                style = LabelStyle.Body
            )
        }
    }
}

@Composable
private fun SkipButton(isLoading: Boolean, onViewAction: (DialogAction) -> Unit, modifier: Modifier = Modifier) {
    // Unlike AcceptButton, no showLoading is set, so while isLoading is true this button is only
    // disabled and shows no spinner. A tap sends OnSkip.
    ButtonMolecule(
        model = ButtonModel(
            text = stringResource(PritaRexResourceIds.skipButtonText),
            style = ButtonStyle.Secondary,
            onClick = { onViewAction(DialogAction.OnSkip) },
            enabled = isLoading.not()
        ),
        modifier = modifier
            .testTag("installer_identification_prompt_cancel_button")
            .fillMaxWidth()
    )
}

@Composable
private fun TitleLabel() {
    LabelAtom(
        text = stringResource(PritaRexResourceIds.titleText),
        style = LabelStyle.Title,
        modifier = Modifier
            .testTag("installer_identification_prompt_title")
    )
}
