/*
 * Builds the app's Material 3 theme from a fixed light colour scheme and part of the project's
 * typography, and wraps content in it.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Only a light scheme is defined. Colour roles not listed here keep lightColorScheme's defaults.
 */
private val appColorScheme = lightColorScheme(
    primary = Green2,
    onPrimary = White,
    secondary = Blue4,
    onSecondary = White,
    background = White,
    onBackground = Gray1,
    surface = White,
    onSurface = Gray1,
    surfaceVariant = Gray7,
    onSurfaceVariant = Gray3,
    outline = Gray6,
    error = Red3,
    onError = White,
)

/**
 * Material 3 theme of the app: its colours and the Privorio type scale.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val fonts = typography
    // Only eight text styles are copied from typography. Every other Typography style, such as
    // displayLarge or labelSmall, stays at Material's default.
    MaterialTheme(
        colorScheme = appColorScheme,
        typography = Typography(
            headlineSmall = fonts.headlineSmall,
            titleLarge = fonts.titleLarge,
            titleMedium = fonts.titleMedium,
            titleSmall = fonts.titleSmall,
            bodyLarge = fonts.bodyLarge,
            bodyMedium = fonts.bodyMedium,
            bodySmall = fonts.bodySmall,
            labelLarge = fonts.labelLarge,
        ),
        content = content,
    )
}
