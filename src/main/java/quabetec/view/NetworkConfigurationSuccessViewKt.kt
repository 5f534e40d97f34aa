/*
 * Shows the network-configuration success screen through FeedbackView. It uses the network
 * animation, a title and subtitle, and a single Continue button that calls onContinueClick.
 */
package quabetec.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import quabetec.resources.QuabeTecStrings
import app.brand.BrandColors

@Composable
internal fun NetworkConfigurationSuccessView(
    onContinueClick: () -> Unit,
) {
    // No enabled value is passed, so FeedbackView's default of true applies and the button never
    // shows loading.
    FeedbackView(
        viewTitle = stringResource(QuabeTecStrings.title),
        animationResId = BrandColors.networkAnimation,
        feedbackTitle = stringResource(QuabeTecStrings.networkConfigurationSuccessTitle),
        subtitle = stringResource(QuabeTecStrings.networkConfigurationSuccessSubtitle),
        primaryButtonText = stringResource(QuabeTecStrings.continueButton),
        primaryButtonAction = onContinueClick,
    )
}
