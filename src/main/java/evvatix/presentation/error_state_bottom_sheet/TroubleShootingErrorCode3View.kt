/*
 * Builds the error-code-3 troubleshooting content inside the shared ErrorStateTroubleShootingView
 * with the divider enabled: a heading, two body steps, a stand-alone restart link and a footer.
 * The caller owns both actions; this view forwards onBackClicked to the shell and hands
 * onRestartChargerClicked to the link's action, keeping no state of its own.
 */
package evvatix.presentation.error_state_bottom_sheet

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.theme.Dimens
import app.ui.textlink.TextLinkModel
import app.ui.textlink.TextLinkMolecule
import app.ui.textlink.TextLinkSize
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

@Composable
internal fun TroubleShootingErrorCode3View(
    onBackClicked: () -> Unit,
    onRestartChargerClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    ErrorStateTroubleShootingView(
        showDivider = true,
        onBackClicked = onBackClicked,
        modifier = modifier
    ) {
        labelAtom(
            stringResource(ResourceIds.error_code_3_title),
            style = LabelStyle.Heading
        )
        // Heading spacing, rather than paragraph spacing, separates the title from the first step.
        Spacer(Modifier.height(Dimens.headingSpacing()))
        labelAtom(
            stringResource(ResourceIds.error_troubleshooting_common_step),
            style = LabelStyle.Body
        )
        Spacer(Modifier.height(Dimens.paragraphSpacing()))
        labelAtom(
            stringResource(ResourceIds.error_code_3_second_step),
            style = LabelStyle.Body
        )
        // Link spacing is used on both sides of the restart link, so it is set off evenly from the
        // step above and the footer below.
        Spacer(Modifier.height(Dimens.linkSpacing()))
        TextLinkMolecule(
            model = TextLinkModel.TextLinkStandAloneModel(
                message = stringResource(ResourceIds.restart_charger),
                action = onRestartChargerClicked,
                size = TextLinkSize.Regular
            )
        )
        Spacer(Modifier.height(Dimens.linkSpacing()))
        labelAtom(
            stringResource(ResourceIds.error_code_3_footer),
            style = LabelStyle.Body
        )
    }
}
