/*
 * Draws a bottom sheet from a BottomSheetUiModel: a surface-coloured box holds a padded column
 * with the title, an optional description, optional caller content, the primary button and an
 * optional secondary button, in that order. Each optional part brings its own spacer above it, so
 * a part that is absent leaves no gap. The private helpers fix the label styles and test tags.
 * They also turn button fields into a full-width ButtonMolecule, and the two button helpers differ
 * only in ButtonStyle.
 */
package bottomsheet2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import molecule.button.ButtonModel
import molecule.button.ButtonMolecule
import molecule.button.ButtonStyle

@Composable
fun BottomSheetMolecule(
    model: BottomSheetUiModel,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null
) {
    // The surface colour is chained after the caller's modifier, so it paints within whatever size
    // or padding the caller applies.
    Box(modifier = modifier.background(StateColor.SurfacePrimary.color)) {
        // The sheet-level test tag marks this padded column rather than the outer box.
        Column(
            modifier = Modifier
                .padding(Dimens.sheetPadding)
                .testTag(model.testTag.value)
        ) {
            TitleLabel(
                text = model.title
            )
            // The description and its spacer are drawn only when description is non-null.
            model.description?.let {
                Spacer(Modifier.height(Dimens.verticalSpacing))
                DescriptionText(
                    text = it
                )
            }
            // Caller content sits between the description and the buttons, after the same vertical
            // spacing, and is skipped when null.
            content?.let {
                Spacer(Modifier.height(Dimens.verticalSpacing))
                it()
            }
            // The primary button is always drawn, with this button spacing above it even when no
            // description or content precedes it.
            Spacer(Modifier.height(Dimens.buttonSpacing))
            // A button model without a test tag falls back to a fixed primary tag, so every
            // sheet's primary button can be found by the same tag.
            PrimaryButton(
                text = model.primaryButtonModel.text,
                onClick = model.primaryButtonModel.onClick,
                showLoading = model.primaryButtonModel.showLoading,
                enabled = model.primaryButtonModel.enabled,
                testTag = model.primaryButtonModel.testTag?.value ?: "btnModalPrimary",
            )
            // The secondary button appears below the primary one only when a model is given, and
            // it falls back to its own fixed tag.
            model.secondaryButtonModel?.let {
                Spacer(Modifier.height(Dimens.verticalSpacing))
                SecondaryButton(
                    text = it.text,
                    onClick = it.onClick,
                    showLoading = it.showLoading,
                    enabled = it.enabled,
                    testTag = it.testTag?.value ?: "btnModalSecondary",
                )
            }
        }
    }
}

/**
 * The title always carries the same fixed test tag, whatever the sheet's own tag is.
 */
@Composable
private fun TitleLabel(
    text: String
) {
    LabelAtom(
        text = text,
        style = LabelStyle.LabelStyleM,
        modifier = Modifier.testTag("lblModalTitle")
    )
}

/**
 * The description uses a different label style and its own fixed test tag.
 */
@Composable
private fun DescriptionText(
    text: String
) {
    LabelAtom(
        text = text,
        style = LabelStyle.LabelStyleB,
        modifier = Modifier.testTag("lblModalMessage")
    )
}

/**
 * Fills the width and takes its test tag from the caller, wrapping onClick in a new lambda for
 * ButtonModel.
 */
@Composable
private fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    showLoading: Boolean,
    enabled: Boolean,
    testTag: String,
) {
    ButtonMolecule(
        model = ButtonModel(
            text = text,
            style = ButtonStyle.Primary,
            enabled = enabled,
            showLoading = showLoading,
            onClick = { onClick() }
        ),
        modifier = Modifier
            .fillMaxWidth()
            .testTag(testTag)
    )
}

/**
 * Matches PrimaryButton except that it uses the Secondary button style.
 */
@Composable
private fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    showLoading: Boolean,
    enabled: Boolean,
    testTag: String,
) {
    ButtonMolecule(
        model = ButtonModel(
            text = text,
            style = ButtonStyle.Secondary,
            enabled = enabled,
            showLoading = showLoading,
            onClick = { onClick() }
        ),
        modifier = Modifier
            .fillMaxWidth()
            .testTag(testTag)
    )
}
