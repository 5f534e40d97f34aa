/*
 * Groups a top bar's background, title and navigation icon colors, each with a theme default.
 */
package app.topbar2

import app.theme.StateColor

data class TopBarColor(
    val background: StateColor = StateColor.SurfacePrimary,
    val title: StateColor = StateColor.FillPrimary,
    val navigationIcon: NavigationIconColor = NavigationIconColor()
)
