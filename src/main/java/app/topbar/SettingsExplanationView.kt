/*
 * Shows feature explanation text in the description label style, tagged for UI tests.
 */
package app.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.uikit.label.LabelAtom as LabelAtom2
import app.uikit.label.LabelStyle

@Composable
fun SettingsFeatureExplanationView(text: CharSequence, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, and the test tag is added after it.
    LabelAtom2(
        text = text,
        style = LabelStyle.Description,
        modifier = modifier
            .testTag("lblFeatureDescription"),
    )
}
