/*
 * Shows the no-network-interfaces screen through FeedbackView with the primary animation and one
 * Continue button that calls onContinueClick.
 */
package quabetec.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import quabetec.resources.QuabeTecStrings
import app.brand.BrandColors

@Composable
internal fun NoNetworkInterfacesView(
    onContinueClick: () -> Unit,
) {
    // The title reuses the cloud-setup title resource, and subtitle is null, so the illustration
    // gets no subtitle text.
    FeedbackView(
        viewTitle = stringResource(QuabeTecStrings.title),
        animationResId = BrandColors.primaryAnimation,
        feedbackTitle = stringResource(QuabeTecStrings.cloudSetupTitle),
        subtitle = null,
        primaryButtonText = stringResource(QuabeTecStrings.continueButton),
        primaryButtonAction = onContinueClick
    )
}
