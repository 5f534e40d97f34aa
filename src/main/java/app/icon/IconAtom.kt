/*
 * Draws a drawable resource as a Compose Icon tinted with the StateColor's color, passing the
 * modifier and accessibility description straight through.
 */
package app.icon

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.StateColor

@Composable
fun IconAtom(
    @DrawableRes iconRes: Int,
    color: StateColor,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = contentDescription,
        modifier = modifier,
        tint = color.color
    )
}
