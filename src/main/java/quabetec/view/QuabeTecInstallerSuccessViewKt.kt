/*
 * Shows the installer success screen through FeedbackView. It uses the success animation and one
 * button labeled with the installer-specific continue text, which calls onContinueClick.
 */
package quabetec.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import quabetec.resources.QuabeTecStrings
import app.brand.BrandColors

@Composable
internal fun QuabeTecInstallerSuccessView(
    onContinueClick: () -> Unit,
) {
    // Only the primary button is set, so no secondary button or spacer is drawn.
    FeedbackView(
        viewTitle = stringResource(QuabeTecStrings.title),
        animationResId = BrandColors.successAnimation,
        feedbackTitle = stringResource(QuabeTecStrings.installerSuccessTitle),
        subtitle = stringResource(QuabeTecStrings.installerSuccessSubtitle),
        primaryButtonText = stringResource(QuabeTecStrings.installerContinueButton),
        primaryButtonAction = onContinueClick
    )
}
