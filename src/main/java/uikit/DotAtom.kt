/*
 * Draws a filled circle of Dimens.dotSize in the given StateColor. The caller's modifier comes
 * first in the chain, before the fixed size, the circular clip and the background.
 */
package uikit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.Dimens
import app.theme.StateColor

@Composable
fun DotAtom(color: StateColor, modifier: Modifier = Modifier) {
    Spacer(
        modifier = modifier
            .size(Dimens.dotSize)
            .clip(CircleShape)
            .background(color.value())
    )
}
