/*
 * Shows a feature subtitle string in the subtitle label style, tagged for UI tests.
 */
package app.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle

@Composable
fun SettingsFeatureSubtitleView(text: String, modifier: Modifier = Modifier) {
    // The caller's modifiers come first, and the test tag is appended after them.
    LabelAtom2(
        text = text,
        style = LabelStyle.Subtitle,
        modifier = modifier
            .testTag("lblFeatureSubtitle"),
    )
}
