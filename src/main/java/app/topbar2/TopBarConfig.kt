package app.topbar2

import androidx.compose.material3.TopAppBarScrollBehavior

sealed class TopBarConfig {
    data object LeftAligned : TopBarConfig()
    data object Centered : TopBarConfig()
    /**
     * Only Large carries a scroll behavior; null means none is supplied.
     */
    data class Large(val scrollBehavior: TopAppBarScrollBehavior? = null) : TopBarConfig()
}
