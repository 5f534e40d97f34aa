/*
 * Shows a column that fills all available space, with a top-aligned, horizontally centred
 * illustration box containing the device-offline icon, tinted with the disabled fill colour, and
 * the device-offline title and subtitle strings.
 */
package configuration.template

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.illustration.IllustrationBox
import app.illustration.IllustrationBoxModel
import app.illustration.ImageVisual
import app.res.DrawableRes
import app.res.ids.ResourceIds
import app.theme.StateColor

@Composable
internal fun DeviceOfflineErrorView(modifier: Modifier = Modifier) {
    // fillMaxSize is chained after the caller's modifier, so callers can add padding or other
    // modifiers and the column still fills the space it is given.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IllustrationBox(
            model =
                IllustrationBoxModel(
                    illustrationType =
                        ImageVisual.IconType(
                            iconResId = DrawableRes.deviceOfflineIcon,
                            imageColor = StateColor.FillDisabled,
                        ),
                    title = stringResource(ResourceIds.deviceOfflineTitle),
                    subtitle = stringResource(ResourceIds.deviceOfflineSubtitle),
                ),
        )
    }
}
