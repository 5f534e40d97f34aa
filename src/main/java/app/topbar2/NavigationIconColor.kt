/*
 * Theme colors for the navigation icon when enabled and when disabled.
 */
package app.topbar2

import app.theme.StateColor

data class NavigationIconColor(
    val enabled: StateColor = StateColor.FillPrimary,
    val disabled: StateColor = StateColor.FillDisabled
)
