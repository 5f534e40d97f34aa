/*
 * Holds tab labels, the selected index and an index-based click handler.
 */
package ui.tabbar

data class TabBarOrganismModel(
    val items: List<String>,
    val selectedPosition: Int,
    val onTabClicked: (Int) -> Unit
)
