/*
 * Describes a button's static image, optional animation, test tag and badge flag.
 */
package app.uikit.topbar

import app.uikit.compose.TestTag

data class TopBarButtonContentModel(
    val image: Int,
    val animation: Int? = null,
    val testTag: TestTag = TestTag.empty,
    val hasBadge: Boolean = false,
)
