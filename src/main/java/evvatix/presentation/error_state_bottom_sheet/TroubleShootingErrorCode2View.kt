/*
 * Builds the error-code-2 troubleshooting content inside the shared ErrorStateTroubleShootingView
 * shell: three body paragraphs separated by paragraph spacing, then a support button wired to the
 * caller's callback.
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

/**
 * Troubleshooting steps for error code 2. Unlike codes 3 and 9, it passes showDivider =
 * false and ends with a contact-support button instead of a restart link.
 */
@Composable
internal fun TroubleShootingErrorCode2View(
    onBackClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The back callback and modifier go through unchanged; only the trailing content lambda
    // differs between error codes.
    ErrorStateTroubleShootingView(
        showDivider = false,
        onBackClicked = onBackClicked,
        modifier = modifier
    ) {
        // This common-step string is also used by the code-3 view, so editing it changes both
        // sheets.
        labelAtom(
            stringResource(ResourceIds.error_troubleshooting_common_step),
            style = LabelStyle.Body
        )
        Spacer(Modifier.height(Dimens.paragraphSpacing()))
        labelAtom(
            stringResource(ResourceIds.error_code_2_second_step),
            style = LabelStyle.Body
        )
        Spacer(Modifier.height(Dimens.paragraphSpacing()))
        labelAtom(
            stringResource(ResourceIds.error_code_2_third_step),
            style = LabelStyle.Body
        )
        // Spacers sit only between items, so no gap follows the button.
        Spacer(Modifier.height(Dimens.paragraphSpacing()))
        ContactSupportButtonView(onContactSupportClicked)
    }
}
