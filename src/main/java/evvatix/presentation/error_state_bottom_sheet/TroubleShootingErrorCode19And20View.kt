/*
 * Shows one shared troubleshooting sheet for error codes 19 and 20: the frame without the warranty
 * disclaimer, an intro, a description, a contact-support button and a footer text below the
 * button.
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
fun TroubleShootingErrorCode19And20View(
    onBackClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // False drops the disclaimer and pads the content by screenPadding on each side instead of
    // spacingMedium.
    ErrorStateTroubleShootingView(
        showDivider = false,
        onBackClicked = onBackClicked,
        modifier = modifier,
    ) {
        labelAtom(
            text = stringResource(ResourceIds.errorCode19And20Intro),
            style = LabelStyle.Body,
        )
        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
        labelAtom(
            text = stringResource(ResourceIds.errorCode19And20Description),
            style = LabelStyle.Body,
        )
        // Equal screenPadding spacers above and below set the button apart from the texts around
        // it.
        Spacer(modifier = Modifier.height(Dimens.screenPadding))
        ContactSupportButtonView(onButtonClicked = onContactSupportClicked)
        Spacer(modifier = Modifier.height(Dimens.screenPadding))
        // The footer is the last item, so it sits at the bottom of the scrolling content.
        labelAtom(
            text = stringResource(ResourceIds.errorCode19And20Footer),
            style = LabelStyle.Body,
        )
    }
}
