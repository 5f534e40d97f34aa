/*
 * Shows the cloud-setup choice screen through FeedbackView with two buttons. Connect calls
 * onConnectToCloudClick and Skip calls onSkipClick.
 */
package quabetec.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import quabetec.resources.QuabeTecStrings
import app.brand.BrandColors

@Composable
internal fun QuabeTecCloudSetupView(
    enabled: Boolean,
    onConnectToCloudClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    // The caller's enabled flag is passed on, so while it is false Connect is disabled and both
    // buttons show loading.
    FeedbackView(
        viewTitle = stringResource(QuabeTecStrings.title),
        animationResId = BrandColors.primaryAnimation,
        feedbackTitle = stringResource(QuabeTecStrings.cloudSetupTitle),
        subtitle = stringResource(QuabeTecStrings.cloudSetupSubtitle),
        primaryButtonText = stringResource(QuabeTecStrings.connectToCloudButton),
        primaryButtonAction = onConnectToCloudClick,
        enabled = enabled,
        secondaryButtonText = stringResource(QuabeTecStrings.skipButton),
        secondaryAction = onSkipClick,
    )
}
