/*
 * Renders the info card's label from a string resource in the H label style and the muted primary
 * text colour, set below other content by the shared label top padding.
 */
package tormevik.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import tormevik.R

object TormeVikInfoCardLambda2 {

    @Composable
    fun draw() {
        val textRes = R.string.smart_charging_info_card_label

        LabelAtom(
            text = stringResource(textRes),
            style = LabelStyle.LabelStyleH,
            modifier = Modifier.padding(top = Dimens.labelTopPadding),
            color = StateColor.TextPrimaryMuted,
        )
    }
}
