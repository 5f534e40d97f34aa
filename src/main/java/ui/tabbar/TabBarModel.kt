package ui.tabbar

/**
 * The tabs of a tab bar by title, the one selected first, and the callback for a tapped tab.
 */
data class TabBarModel(
    val items: List<String>,
    val selectedPosition: Int = 0,
    val onTabClicked: (Int) -> Unit,
)
