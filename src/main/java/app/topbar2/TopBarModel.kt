/*
 * Describes one top bar; only title and onBackClick are required. The defaults give a left-aligned
 * bar with an enabled, visible back arrow and no actions.
 */
package app.topbar2

import androidx.compose.runtime.Composable

data class TopBarModel(
    val title: String,
    val config: TopBarConfig = TopBarConfig.LeftAligned,
    val color: TopBarColor = TopBarColor(),
    val backType: BackIconType = BackIconType.ArrowBack,
    val isBackEnabled: Boolean = true,
    val isBackVisible: Boolean = true,
    val onBackClick: () -> Unit,
    val actions: @Composable () -> Unit = {}
)
