/*
 * Chooses a top bar layout: left-aligned, centered or large.
 */
package app.topbar2

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior

sealed class TopBarConfig {
    data object LeftAligned : TopBarConfig()
    data object Centered : TopBarConfig()
    /**
     * Only Large carries a scroll behavior, null by default. The opt-in is needed because
     * TopAppBarScrollBehavior is experimental Material 3 API.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    data class Large(val scrollBehavior: TopAppBarScrollBehavior? = null) : TopBarConfig()
}
