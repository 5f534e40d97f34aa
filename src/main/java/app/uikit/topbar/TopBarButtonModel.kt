/*
 * Holds the visibility flag, loading flag and optional content for one top-bar button.
 */
package app.uikit.topbar

data class TopBarButtonModel(
    val isVisible: Boolean = false,
    val isLoading: Boolean = false,
    val content: TopBarButtonContentModel? = null,
)
