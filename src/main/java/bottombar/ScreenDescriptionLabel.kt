/*
 * Shows text in the Description style with the primary text colour. It appends horizontal
 * contentPadding after the caller's modifier, so any padding the caller already set adds to it.
 */
package bottombar

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.Dimens
import app.theme.StateColor
import app.uikit.label.LabelAtom
import app.uikit.label.LabelStyle

@Composable
fun ScreenDescriptionLabel(
    text: String,
    modifier: Modifier = Modifier
) {
    LabelAtom(
        text = text,
        style = LabelStyle.Description,
        modifier = modifier.padding(horizontal = Dimens.contentPadding()),
        color = StateColor.TextPrimary
    )
}
