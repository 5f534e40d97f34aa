/*
 * Shows the general success screen through FeedbackView with the success animation, a title and
 * subtitle, and one Continue button that calls onContinueClick.
 */
package quabetec.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import quabetec.resources.QuabeTecStrings
import app.brand.BrandColors

@Composable
internal fun QuabeTecSuccessView(
    onContinueClick: () -> Unit,
) {
    // With enabled left at its default of true, the Continue button is always active.
    FeedbackView(
        viewTitle = stringResource(QuabeTecStrings.title),
        animationResId = BrandColors.successAnimation,
        feedbackTitle = stringResource(QuabeTecStrings.successTitle),
        subtitle = stringResource(QuabeTecStrings.successSubtitle),
        primaryButtonText = stringResource(QuabeTecStrings.continueButton),
        primaryButtonAction = onContinueClick
    )
}
