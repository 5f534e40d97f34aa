/*
 * Shows the Bluetooth connection choice screen through FeedbackView. Connect to Bluetooth calls
 * onConnectToBluetoothClick, and Skip calls onSkipClick.
 */
package quabetec.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.extensions.annotatedStringResource
import quabetec.resources.QuabeTecStrings
import app.brand.BrandColors

@Composable
internal fun QuasaRixView(
    enabled: Boolean,
    onConnectToBluetoothClick: () -> Unit,
    onSkipClick: () -> Unit,
) {
    // This is the only screen here whose subtitle comes from annotatedStringResource instead of
    // stringResource. FeedbackView's CharSequence? parameter accepts it. The caller's enabled flag
    // controls the loading state of both buttons.
    FeedbackView(
        viewTitle = stringResource(QuabeTecStrings.title),
        animationResId = BrandColors.successAnimation,
        feedbackTitle = stringResource(QuabeTecStrings.quasaRixTitle),
        subtitle = annotatedStringResource(QuabeTecStrings.quasaRixSubtitle),
        primaryButtonText = stringResource(QuabeTecStrings.connectToBluetoothButton),
        primaryButtonAction = onConnectToBluetoothClick,
        enabled = enabled,
        secondaryButtonText = stringResource(QuabeTecStrings.skipButton),
        secondaryAction = onSkipClick,
    )
}
