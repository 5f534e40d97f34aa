/*
 * Draws a full-screen result page in a Material 3 Scaffold. It has a left-aligned top bar with no
 * back button, a one-shot animation with a title and optional subtitle, a full-width primary
 * button and, when a label is given, a secondary button below it. The other screens in this
 * package pass only string resources, an animation and callbacks to FeedbackView, so layout and
 * styling are set here. The enabled flag sets both buttons' loading state, so a caller can show
 * progress while an action runs.
 */
package quabetec.view

import androidx.annotation.RawRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.theme.Dimens
import app.theme.StateColor
import app.topbar2.TopBarConfig
import app.topbar2.TopBarModel
import app.topbar2.topBarMolecule
import molecule.button.ButtonModel
import molecule.button.ButtonStyle
import molecule.button.buttonMolecule

/**
 * Passing enabled = false disables the primary button and shows loading on both buttons. The
 * callers that take an enabled parameter forward it here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackView(
    viewTitle: String,
    @RawRes animationResId: Int,
    feedbackTitle: String,
    subtitle: CharSequence?,
    primaryButtonText: String,
    primaryButtonAction: () -> Unit,
    enabled: Boolean = true,
    secondaryButtonText: String? = null,
    secondaryAction: (() -> Unit)? = null,
) {
    // The Scaffold's container color matches the Column's background. The padded strips outside
    // the Column, which the background does not cover, still show the same surface color.
    Scaffold(
        topBar = {
            topBarMolecule(
                topBarModel = TopBarModel(
                    title = viewTitle,
                    config = TopBarConfig.LeftAligned,
                    isBackVisible = false,
                    onBackClick = {
                        // Back navigation is not handled on this screen
                    }
                )
            )
        },
        containerColor = StateColor.SurfacePrimary.color
    ) { internalPadding ->
        Column(
            modifier = Modifier
                .padding(internalPadding)
                .padding(horizontal = Dimens.spacingM)
                .padding(bottom = Dimens.spacingL)
                .background(
                    color = StateColor.SurfacePrimary.color
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // weight(1f) gives the illustration all the height the buttons leave, which pushes the
            // buttons to the bottom. align(Alignment.Start) overrides the column's centered
            // alignment for this child only.
            IllustrationBox(
                model = IllustrationBoxModel(
                    illustrationType = ImageVisual.AnimationType(
                        animationResId = animationResId,
                        repeatIndefinitely = false
                    ),
                    title = feedbackTitle,
                    subtitle = subtitle
                ),
                modifier = Modifier
                    .align(Alignment.Start)
                    .weight(1f),
            )

            // showLoading is the inverse of enabled. With enabled = false, the primary button is
            // disabled and shows its loading state at the same time.
            buttonMolecule(
                model = ButtonModel(
                    text = primaryButtonText,
                    style = ButtonStyle.Primary,
                    enabled = enabled,
                    showLoading = !enabled,
                    onClick = primaryButtonAction,
                ),
                modifier = Modifier.fillMaxWidth()
            )

            // The secondary button depends only on secondaryButtonText. Passing a secondaryAction
            // without a label adds nothing to the screen.
            if (secondaryButtonText != null) {
                // The gap sits inside the if, so a screen with one button has no extra space under
                // it.
                Spacer(modifier = Modifier.height(Dimens.spacingM))
                // The secondary button shows loading with the same !enabled rule as the primary
                // button.
                buttonMolecule(
                    model = ButtonModel(
                        text = secondaryButtonText,
                        style = ButtonStyle.Secondary,
                        showLoading = !enabled,
                        onClick = secondaryAction,
                    ),
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
