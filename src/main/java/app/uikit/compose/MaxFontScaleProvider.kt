package app.uikit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density

/**
 * Wraps content with protection to limit font scale for all texts inside.
 * It is done by changing [LocalDensity.current] providing Density with fontScale set to [maxFontScale].
 * In case user font size scale would be higher than the [maxFontScale] value then it would be ignored
 * and [maxFontScale] would be used instead.
 */
@Composable
fun MaxFontScaleProvider(
    maxFontScale: Float?,
    content: @Composable () -> Unit
) {
    val currentDensity = LocalDensity.current
    val currentFontScale = currentDensity.fontScale
    // The scale can only be lowered, never raised. With a user scale of 1.5 and a max of 1.3, 1.3
    // is used. With 1.0, the user scale stays. A null max applies no cap.
    val useBoundaryFontScale = maxFontScale?.takeIf { it < currentFontScale }

    if (useBoundaryFontScale != null) {
        CompositionLocalProvider(
            LocalDensity provides Density(
                density = currentDensity.density,
                fontScale = useBoundaryFontScale,
            )
        ) {
            content()
        }
    } else {
        content()
    }
}
