/*
 * Holds the banner's content as one composable lambda, created once with the object and reused
 * each time the banner is composed. It lays out a full-width padded row with vertically centered
 * children: a leading icon, a text label and a trailing icon, all in inverse colors.
 */
package charger.update.presentation

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.di5.ResourceIds
import app.icon.IconAtom
import app.resources.DrawableRes
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

internal object SymeToViewSingletons {
    /**
     * The test tag lets UI tests find the banner by that string.
     */
    val symeToBannerContent: @Composable () -> Unit = {
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(Dimens.contentPadding)
                .testTag("bnrSymeToAvailable"),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconAtom(
                DrawableRes.bannerLeadingIcon,
                StateColor.StrokeInverse,
                modifier = Modifier,
            )
            // weight(1f) gives the label all the width left after both icons, which pushes the
            // trailing icon to the end of the row.
            labelAtom(
                text = stringResource(ResourceIds.symeToAvailable),
                style = LabelStyle.Body,
                modifier = Modifier
                    .padding(start = Dimens.itemSpacing)
                    .weight(1f),
                color = StateColor.TextInverse,
            )
            IconAtom(
                DrawableRes.bannerTrailingIcon,
                StateColor.StrokeInverse,
                modifier = Modifier.padding(start = Dimens.itemSpacing),
            )
        }
    }
}
