/*
 * Icon dimensions as a closed set of Dp width/height pairs; Regular and Large are square, taken
 * from the private companion values.
 */
package app.illustration

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

sealed class IconSize(val width: Dp, val height: Dp) {
    private companion object {
        /**
         * Icon size: 56x56
         */
        val regularSize: Dp = 56.dp

        /**
         * Icon size: 112x112
         */
        val largeSize: Dp = 112.dp
    }

    /**
     * A -1 dp pair marks that no size was chosen, rather than a drawable dimension.
     */
    data object Undefined : IconSize((-1).dp, (-1).dp)

    data object Regular : IconSize(regularSize, regularSize)

    data object Large : IconSize(largeSize, largeSize)

    class Fixed private constructor(width: Dp, height: Dp) : IconSize(width, height)
}
