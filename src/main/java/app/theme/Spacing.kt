package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps of the design system, named by their size in dp.
 */
object Spacing {
    val spacing_4: Dp = 4.dp
    val spacing_8: Dp = 8.dp
    val spacing_12: Dp = 12.dp
    val spacing_16: Dp = 16.dp
    val spacing_20: Dp = 20.dp
    val spacing_24: Dp = 24.dp
}
