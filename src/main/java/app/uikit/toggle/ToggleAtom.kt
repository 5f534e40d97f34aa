/*
 * Wraps the Material3 Switch and passes its state and callback through unchanged, with fixed theme
 * colors.
 */
package app.uikit.toggle

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.StateColor

/**
 * An on/off switch. A shared interaction source lets a surrounding row show the same presses.
 */
@Composable
fun ToggleAtom(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = true,
) {
    // Both thumb colors are the same, so only the track shows the state. The unchecked border uses
    // the track color, so no separate outline shows. A null interactionSource makes Switch use its
    // own. Disabled colors keep the SwitchDefaults values.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = StateColor.ContentOnFill.color,
            checkedTrackColor = StateColor.FillHighlight.color,
            uncheckedThumbColor = StateColor.ContentOnFill.color,
            uncheckedTrackColor = StateColor.FillSecondary.color,
            uncheckedBorderColor = StateColor.FillSecondary.color,
        ),
        interactionSource = interactionSource,
    )
}
