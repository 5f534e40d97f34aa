/*
 * Shows a full-width, centered error illustration built only from fixed icon and string resources,
 * so the modifier is its only input.
 */
package app.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.illustration.IllustrationBoxModel
import app.illustration.IllustrationBox as IllustrationBoxMolecule2
import app.illustration.ImageVisual
import app.res.icons.DrawableRes
import app.res.ids.ResourceIds
import app.theme.StateColor

@Composable
fun SettingsLoadingErrorView(modifier: Modifier = Modifier) {
    // fillMaxWidth with CenterHorizontally centers the illustration across the full width; the
    // vertical centering only shows when the caller gives the column extra height.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is tinted with the disabled fill color, and the title and subtitle come from
        // stringResource, so they follow the current locale and configuration.
        IllustrationBoxMolecule2(
            IllustrationBoxModel(
                illustrationType = ImageVisual.IconType(
                    iconResId = DrawableRes.loadingError,
                    imageColor = StateColor.FillDisabled,
                ),
                title = stringResource(
                    ResourceIds.loadingErrorTitle,
                ),
                subtitle = stringResource(
                    ResourceIds.loadingErrorBody,
                ),
            ),
        )
    }
}
