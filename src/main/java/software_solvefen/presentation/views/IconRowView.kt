/*
 * Draws one full-width row with a decorative icon, tinted with the success-on-muted state colour,
 * followed by a body-style label resolved from a string resource. The same row spacing is used for
 * the top and bottom padding and for the gap between icon and text.
 */
package software_solvefen.presentation.views

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.icon.IconAtom
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

@Composable
fun IconRowView(
    @DrawableRes icon: Int,
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
) {
    // The row aligns its children to the top, but the icon's box overrides this with
    // CenterVertically. A label that wraps onto several lines therefore stays top-aligned while
    // the icon centres against the row's full height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = Dimens.rowSpacing, bottom = Dimens.rowSpacing),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.align(Alignment.CenterVertically),
            contentAlignment = Alignment.TopStart,
        ) {
            // With a null content description, screen readers skip the icon and rely on the label
            // text.
            IconAtom(iconRes = icon, color = StateColor.FillSuccessOnMuted, contentDescription = null)
        }

        LabelAtom(
            text = stringResource(textRes),
            style = LabelStyle.Body,
            modifier = Modifier.padding(start = Dimens.rowSpacing),
        )
    }
}
