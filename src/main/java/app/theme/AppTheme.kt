/*
 * Wraps app content in a centering root Box marked as an accessibility traversal group, inside
 * composition locals that install the deprecated ripple theme. isLightThemeActive reads the
 * AppCompat default night mode and asks the system setting only when that mode is neither forced
 * on nor off; the ripple themes call it while composing.
 */
@file:Suppress("DEPRECATION_ERROR")
package app.theme

import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalUseFallbackRippleImplementation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.isTraversalGroup

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrivorioTheme(
    content: @Composable () -> Unit,
) {

    // Turning on the fallback ripple makes Material3 components use the older ripple, which reads
    // the LocalRippleTheme provided next.
    CompositionLocalProvider(
        LocalUseFallbackRippleImplementation provides true,
        LocalRippleTheme provides PrivorioRippleThemeForLightThings
    ) {
        Box(
            modifier = Modifier.withSemantics(),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

private fun Modifier.withSemantics() = semanticsModifier(this)

private fun semanticsModifier(modifier: Modifier) =
    modifier.semantics(mergeDescendants = false) {
        applyContainerSemantics(this)
    }

private fun applyContainerSemantics(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    semanticsPropertyReceiver.isTraversalGroup = true
}

@Composable
fun isLightThemeActive(): Boolean {
    return isLightTheme()
}

@Composable
private fun isLightTheme(): Boolean {
    // Example: MODE_NIGHT_FOLLOW_SYSTEM reaches the else branch, so the device's dark setting
    // decides.
    val isDarkTheme = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> isSystemInDarkTheme()
    }
    return !isDarkTheme
}
