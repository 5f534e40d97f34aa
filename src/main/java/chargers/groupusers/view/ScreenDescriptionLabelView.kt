/*
 * Shows a text string in the Description label style, coloured as primary text, passing the
 * caller's modifier through unchanged.
 */
package chargers.groupusers.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle
import app.theme.StateColor

@Composable
fun ScreenDescriptionLabelView(
    text: String,
    modifier: Modifier = Modifier
) {
  LabelAtom(
        text = text,
        style = LabelStyle.Description,
        modifier = modifier,
        color = StateColor.TextPrimary
    )
}
