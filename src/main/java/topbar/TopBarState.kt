/*
 * Input for TopBar, which passes these fields to TopBarModel.
 */
package topbar

data class TopBarState(
    val title: String,
    val navigationIcon: NavigationIcon.Type,
    val onNavigationClick: () -> Unit,
)
