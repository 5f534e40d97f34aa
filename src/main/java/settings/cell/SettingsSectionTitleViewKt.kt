/*
 * Draws a settings section heading from a string resource in the section title label style.
 */
package settings.cell

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.Dimens
import app.uikit.label.LabelStyle
import app.uikit.label.LabelAtom as labelAtom

@Composable
fun SettingsSectionTitleView(
    @StringRes titleRes: Int,
    modifier: Modifier = Modifier
) {
    // The start padding is appended to the caller's modifier, so it adds to any padding the caller
    // already applied.
    labelAtom(
        text = stringResource(titleRes),
        style = LabelStyle.SectionTitle,
        modifier = modifier.padding(start = Dimens.spacingLarge)
    )
}
