/*
 * Adapts Compose layouts to right-to-left direction, which is read through the isRtl property from
 * LocalLayoutDirection.
 */
package app.uikit.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

fun Modifier.autoMirrorIfRtlMode(): Modifier = composed {
    if (isRtl) {
        // Scaling x by -1 flips the drawn content horizontally, mirroring it without changing its
        // layout size.
        scale(scaleX = -1f, scaleY = 1f)
    } else {
        this
    }
}

@Composable
fun ConstraintLayoutScope.createHorizontalChainWithRtlSupport(
    vararg elements: ConstrainedLayoutReference,
    chainStyle: ChainStyle = ChainStyle.Spread
) {
    val elementsRtlSupport = if (isRtl) {
        // Reversing the references chains them in the opposite order in RTL, so A, B, C becomes C,
        // B, A.
        elements.reversedArray()
    } else {
        elements
    }

    createHorizontalChain(*elementsRtlSupport, chainStyle = chainStyle)
}

val isRtl: Boolean
    @Composable get() = LocalLayoutDirection.current == LayoutDirection.Rtl
