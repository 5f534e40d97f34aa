package app.topbar2

import x0.s1_2

sealed class TopBarConfig {
    data object LeftAligned : TopBarConfig()
    data object Centered : TopBarConfig()
    /**
     * Only Large carries a scroll behavior; null means none is supplied.
     */
    data class Large(val scrollBehavior: s1_2? = null) : TopBarConfig()
}
