/*
 * Shows the troubleshooting sheet for error code 12, laid out like the code 11 sheet with the same
 * shared title, and differing only in the description text.
 */
package evvatix.presentation.error_state_bottom_sheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.theme.Dimens
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

@Composable
fun TroubleShootingErrorCode12View(
    onBackClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // True adds the disclaimer and gives the content spacingMedium side padding.
    ErrorStateTroubleShootingView(
        showDivider = true,
        onBackClicked = onBackClicked,
        modifier = modifier,
    ) {
        labelAtom(
            text = stringResource(ResourceIds.errorCode11And12Title),
            style = LabelStyle.Subtitle,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingLarge))
        labelAtom(
            text = stringResource(ResourceIds.errorCode12Description),
            style = LabelStyle.Body,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        // Tapping calls onContactSupportClicked, while close and system back both go to
        // onBackClicked.
        ContactSupportButtonView(onButtonClicked = onContactSupportClicked)
    }
}
